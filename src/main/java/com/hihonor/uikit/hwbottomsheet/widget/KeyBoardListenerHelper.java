package com.hihonor.uikit.hwbottomsheet.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Watches an activity's window for the soft keyboard and the navigation bar height. On each
 * global layout the visible frame is compared with the root height; a gap larger than the
 * navigation bar is the keyboard. In the launcher (fixed-size window) only the navigation bar is
 * tracked.
 */
public class KeyBoardListenerHelper {
    private final View decorView;

    private final boolean usedInLauncher;

    private final boolean keyboardListenEnabled;

    private OnKeyBoardChangeListener keyBoardChangeListener;

    private OnNavigationHeightChangeListener navigationHeightChangeListener;

    private boolean keyboardShown;

    private int navigationHeight = -1;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onGlobalLayout;

    public KeyBoardListenerHelper(Activity activity, boolean usedInLauncher, boolean keyboardListenEnabled) {
        this.decorView = activity.getWindow().getDecorView();
        this.usedInLauncher = usedInLauncher;
        this.keyboardListenEnabled = keyboardListenEnabled;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        keyBoardChangeListener = listener;
    }

    public void setOnNavigationHeightChangeListener(OnNavigationHeightChangeListener listener) {
        navigationHeightChangeListener = listener;
    }

    private void onGlobalLayout() {
        WindowInsets insets = decorView.getRootWindowInsets();
        int navHeight = insets == null ? 0 : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        if (navHeight != navigationHeight) {
            navigationHeight = navHeight;
            if (navigationHeightChangeListener != null) {
                navigationHeightChangeListener.onNavigationHeightChange(navHeight);
            }
        }
        if (usedInLauncher || !keyboardListenEnabled) {
            return;
        }
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int gap = decorView.getRootView().getHeight() - visible.bottom;
        boolean shown = gap > navHeight;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (keyBoardChangeListener != null) {
                keyBoardChangeListener.onKeyBoardChange(shown, shown ? gap - navHeight : 0);
            }
        }
    }

    /**
     * Keyboard shown or hidden, with its height.
     */
    public interface OnKeyBoardChangeListener {
        void onKeyBoardChange(boolean keyboardShown, int keyBoardHeight);
    }

    /**
     * Navigation bar height changed.
     */
    public interface OnNavigationHeightChangeListener {
        void onNavigationHeightChange(int navigationHeight);
    }
}
