/*
 * Module details carried in an Intent. fromIntent decodes the bundle extra into a new instance
 * with the shared codec, and the reader then checks isStale and takes getContext. release frees
 * the held context reference.
 */
package com.hihonor.hmf.orb.dexload.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.services.codec.MessageCodec;
import com.hihonor.hmf.services.ui.internal.SecurityIntent;
import com.hihonor.hmf.services.ui.ref.ReferenceType;

public class RunningModuleInfo implements IMessageEntity, Releasable {
    public static final transient MessageCodec codec = new MessageCodec();
    public final boolean stale;
    public final ReferenceType contextRef = null;

    public RunningModuleInfo() {
        stale = false;
    }

    public static RunningModuleInfo fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        // A null Intent and an absent extra both yield null.
        Bundle bundle = SecurityIntent.from(intent).getBundleExtra("__RunningModuleInfo__");
        if (bundle != null) {
            return (RunningModuleInfo) codec.decode(bundle, new RunningModuleInfo());
        }
        return null;
    }

    @Override
    public void release() {
        if (contextRef != null) {
            contextRef.free();
        }
    }

    public Context getContext() {
        // Null when no reference is held; otherwise the referenced object, cast to Context.
        return contextRef != null ? (Context) contextRef.get() : null;
    }

    public boolean isStale() {
        return stale;
    }
}
