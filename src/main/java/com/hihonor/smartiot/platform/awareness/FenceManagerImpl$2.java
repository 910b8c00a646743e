/*
 * Fence event listener that passes true to its consumer on every event, ignoring the event's
 * contents.
 */
package com.hihonor.smartiot.platform.awareness;

import com.hihonor.awareness.client.serviceInterface.FenceEvent;
import com.hihonor.awareness.client.serviceInterface.FenceEventListener;

import java.util.function.Consumer;

class FenceManagerImpl$2 extends FenceEventListener.Stub {

                /**
                 * Must be assigned before any event arrives; it receives Boolean true once per
                 * event.
                 */
                public Consumer consumer;

                @Override
                public void onEvent(FenceEvent event) {
                    consumer.accept(true);
                }
            }
