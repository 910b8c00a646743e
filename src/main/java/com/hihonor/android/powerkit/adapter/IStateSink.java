/*
 * Declares a Binder interface whose only method is asBinder. Stub attaches itself under the
 * descriptor string, so for an in-process binder asInterface returns that same object. For a
 * binder from another process it returns a thin wrapper whose asBinder hands back that binder, and
 * a null binder gives null.
 */
package com.hihonor.android.powerkit.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of a state sink registered with the power kit service.
 */
public interface IStateSink extends IInterface {
    abstract class Stub extends Binder implements IStateSink {
        private static final String DESCRIPTOR = "com.hihonor.android.powerkit.adapter.IStateSink";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateSink asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IStateSink) {
                return (IStateSink) iin;
            }
            return () -> obj;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
