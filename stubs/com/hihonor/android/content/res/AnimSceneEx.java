package com.hihonor.android.content.res;

import android.content.Context;
import android.content.res.Resources;

// Stand-in for the vendor framework's animation scene service. The vendor ROM ships the scenes in
// the "androidhnext" package; off that ROM there is no such package, so every lookup fails.
public class AnimSceneEx {
    public static Object getParameter(Context context, String scene, String target, String animator, String name,
            int type) {
        throw new Resources.NotFoundException("no system animation scene " + scene + "/" + target + "/"
                + animator + "/" + name);
    }
}
