/*
 * Lets an Activity serve a loaded module's resources. Its getAssets, getBaseContext, getResources
 * and getTheme overrides pass the Activity's own value to a delegate, which returns the module
 * context's counterpart when it has one. onCreate finishes the framework setup before asking the
 * delegate to read the launching Intent.
 */
package com.hihonor.hmf.orb.dexload;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Activity代理，实现该页面可以通过Activity的说明方式加载public模块。
 * <p>
 * 由于Activity本身就具有Context的功能，所以本类不仅加入Activity方法的代理，也加入Context接口方法的代理，对于其中
 * 未被代理的方法，由于继承自Activity，所以可以直接使用。
 */
public class ExposedActivity extends Activity implements ExposedUIModule {
    public ExposedActivityDelegate delegate;

    public ExposedActivity() {
        // create accepts this instance because the class implements ExposedUIModule; any other
        // Activity would make it throw IllegalArgumentException.
        delegate = ExposedActivityDelegate.create(this);
    }

    @Override
    public AssetManager getAssets() {
        return delegate.wrapAssets(super.getAssets());
    }

    @Override
    public Context getBaseContext() {
        return delegate.wrapContext(super.getBaseContext());
    }

    @Override
    public Resources getResources() {
        return delegate.wrapResources(super.getResources());
    }

    @Override
    public Resources.Theme getTheme() {
        return delegate.wrapTheme(super.getTheme());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.loadModuleFromIntent(savedInstanceState);
    }
}
