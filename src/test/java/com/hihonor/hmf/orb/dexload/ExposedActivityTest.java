/*
 * Checks that ExposedActivity takes on the module context found in the "__RunningModuleInfo__"
 * bundle of its intent, whose "contextRef" holds the context and "stale" marks it as outdated.
 * When the context is live, the activity's resources, base context and theme all come from the
 * module. A stale context, or one released through RunningModuleInfo, leaves the activity with its
 * own context, and ExposedActivityDelegate refuses an activity that was not started this way.
 */
package com.hihonor.hmf.orb.dexload;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.hmf.orb.dexload.internal.RunningModuleInfo;
import com.hihonor.hmf.services.ui.ref.ReferenceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExposedActivityTest {
    /** A loaded module's context with resources of its own. */
    static class ModuleContext extends ContextWrapper {
        final Resources resources;

        ModuleContext(Context base) {
            super(base);
            Resources app = base.getResources();
            // Built from the application's assets, metrics and configuration, so it is a separate
            // object that behaves the same way.
            resources = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration());
        }

        @Override
        public Resources getResources() {
            return resources;
        }

        @Override
        public AssetManager getAssets() {
            // Answers from the module's own resources, keeping the assets in step with
            // getResources.
            return resources.getAssets();
        }
    }

    /**
     * Places the context reference and the stale flag in the bundle that ExposedActivity reads
     * from its intent.
     */
    private static Intent moduleIntent(Context module, boolean stale) {
        Bundle info = new Bundle();
        info.putParcelable("contextRef", new ReferenceType(module));
        info.putBoolean("stale", stale);
        return new Intent(RuntimeEnvironment.getApplication(), ExposedActivity.class)
                .putExtra("__RunningModuleInfo__", info);
    }

    @Test
    public void activityTakesTheLoadedModulesContextAndResources() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleContext module = new ModuleContext(app);
        ExposedActivity activity = Robolectric.buildActivity(ExposedActivity.class, moduleIntent(module, false)).create().get();
        assertSame(module.resources, activity.getResources());
        assertSame(module, activity.getBaseContext());
        // Even the theme is the module context's theme.
        assertSame(module.getTheme(), activity.getTheme());
    }

    @Test
    public void staleFreedOrMissingModuleKeepsTheActivitysOwn() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleContext module = new ModuleContext(app);
        ExposedActivity stale = Robolectric.buildActivity(ExposedActivity.class, moduleIntent(module, true)).create().get();
        // A stale module is ignored, so the activity keeps resources of its own.
        assertNotSame(module.resources, stale.getResources());

        Intent freed = moduleIntent(module, false);
        // Releasing the info read from the intent drops the context reference, and a later read
        // from the same intent finds no context.
        RunningModuleInfo.fromIntent(freed).release();
        assertNull(RunningModuleInfo.fromIntent(freed).getContext());
        ExposedActivity plain = Robolectric.buildActivity(ExposedActivity.class, freed).create().get();
        // With the reference released, the activity keeps its own base context.
        assertNotSame(module, plain.getBaseContext());

        try {
            // A bare Activity has no module info, and the delegate rejects it with
            // IllegalArgumentException.
            ExposedActivityDelegate.create(new Activity());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
