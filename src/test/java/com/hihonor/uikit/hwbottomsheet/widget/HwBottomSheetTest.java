/*
 * Robolectric tests drive an HwBottomSheet through its states in a 400×800 dp window with native
 * drawing, so drawn pixels can be read back. The sheet helper builds the sheet from attributes
 * whose drag and main-content ids match the two children it adds, starts it with one draw and
 * settles it. The settle, touch and sheetTop helpers move the clock, feed gestures and read the
 * position. Each change of state needs a settle before state or position is read, because the
 * sheet reaches its target over frames that computeScroll advances.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwbottomsheet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HwBottomSheetTest {
    /**
     * Holds the drag view made by the latest sheet call; a second call in one test replaces it.
     */
    private View dragView;

    private HwBottomSheet sheet(String initialState, String anchorPoint, boolean minibar) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The drag and main-content attributes name the android ids text2 and text1, which the two
        // children below are given, so the sheet can find them by id.
        HwBottomSheet sheet = new HwBottomSheet(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hwDragView, "@android:id/text2")
                .addAttribute(R.attr.hwMainContentView, "@android:id/text1")
                .addAttribute(R.attr.hwInitialState, initialState)
                .addAttribute(R.attr.hwAnchorPoint, anchorPoint)
                .addAttribute(R.attr.hwEnableMinibar, String.valueOf(minibar))
                .build());
        FrameLayout main = new FrameLayout(activity);
        main.setId(android.R.id.text1);
        dragView = new LinearLayout(activity);
        dragView.setId(android.R.id.text2);
        dragView.setMinimumHeight(600);
        sheet.addView(main, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sheet.addView(dragView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // No inflater runs for a layout built in code, so onFinishInflate is called by hand once
        // both children are in place.
        sheet.onFinishInflate();
        activity.setContentView(sheet);
        // Runs the pending layout first; without it the width and height read on the next line are
        // 0, and Bitmap.createBitmap throws on those.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first draw starts the entry animation into the initial state.
        sheet.draw(new Canvas(Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888)));
        settle(sheet);
        return sheet;
    }

    // Runs the frames of a settle: each frame advances the clock and lets the sheet scroll.
    private static void settle(HwBottomSheet sheet) {
        // Sixty frames of 16 ms give about 960 ms of clock; computeScroll is called directly
        // because nothing here draws the sheet between frames, and on a device drawing is what
        // calls it.
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            sheet.computeScroll();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The sheet's position is its outer drag layout's top, so a smaller value means more open.
     */
    private static int sheetTop(HwBottomSheet sheet) {
        return sheet.getDragOuterLayoutView().getTop();
    }

    private static void touch(HwBottomSheet sheet, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A one-pointer event at x 200 with equal down and event times; the 16 ms idle after it
        // spaces successive moves in time.
        MotionEvent event = MotionEvent.obtain(now, now, action, 200, y, 0);
        sheet.dispatchTouchEvent(event);
        event.recycle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void childrenWithoutAnIdAreAddedAsTheyAreWhenNoDragViewIsNamed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HwBottomSheet sheet = new HwBottomSheet(activity, Robolectric.buildAttributeSet().build());
        FrameLayout child = new FrameLayout(activity);
        sheet.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The child stays at index 0 itself, not wrapped in another layout, and gets no bottom
        // padding.
        assertSame(child, sheet.getChildAt(0));
        assertEquals(0, child.getPaddingBottom());
    }

    @Test
    public void sheetMovesBetweenStatesByApiAndDragAndDrawsItsCover() {
        HwBottomSheet sheet = sheet("collapsed", "0.5", true);
        // Collapsed, only the sheet height shows above the bottom: a height of 800 and a sheet
        // height of 150 would give a top of 650.
        int collapsedTop = sheet.getHeight() - sheet.getSheetHeight();
        assertEquals(HwBottomSheet.SheetState.COLLAPSED, sheet.getSheetState());
        assertEquals(collapsedTop, sheetTop(sheet));

        sheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
        settle(sheet);
        assertEquals(HwBottomSheet.SheetState.ANCHORED, sheet.getSheetState());
        int expandedTop = sheet.getHeightGap();
        // Anchor point 0.5 puts the top halfway: collapsed 650 and expanded 50 would give 350, and
        // the delta of 1 allows for rounding.
        assertEquals((collapsedTop + expandedTop) / 2, sheetTop(sheet), 1);

        sheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        settle(sheet);
        assertEquals(HwBottomSheet.SheetState.EXPANDED, sheet.getSheetState());
        assertEquals(expandedTop, sheetTop(sheet));
        assertEquals(1f, sheet.getSlideOffset(), 0f);

        // Dragging the sheet down from the top by a little more than half its range and letting
        // go settles it at the closer resting point.
        float y = expandedTop + 20;
        touch(sheet, MotionEvent.ACTION_DOWN, y);
        for (int i = 0; i < 10; i++) {
            y += 60;
            touch(sheet, MotionEvent.ACTION_MOVE, y);
        }
        // Checked before release, so the test shows that the sheet followed the 600 px of moves
        // and does not only check where it comes to rest.
        assertTrue(sheetTop(sheet) > expandedTop + 400);
        touch(sheet, MotionEvent.ACTION_UP, y);
        settle(sheet);
        assertEquals(HwBottomSheet.SheetState.COLLAPSED, sheet.getSheetState());
        assertEquals(collapsedTop, sheetTop(sheet));

        sheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        settle(sheet);
        Bitmap bitmap = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
        // Child 0 is the main content; painting it white makes the mask above the sheet
        // measurable.
        sheet.getChildAt(0).setBackgroundColor(0xFFFFFFFF);
        sheet.draw(new Canvas(bitmap));
        // The open sheet dims the content above it with the mask colour and draws its own card.
        int mask = sheet.getContext().getColor(R.color.magic_mask_thin);
        // This uses only the mask's alpha and treats its colour as black, so an alpha of 0x33
        // gives 255 × (1 − 51/255) = 204.
        int dimmed = Math.round(0xFF * (1 - (mask >>> 24) / 255f));
        assertEquals(dimmed, bitmap.getPixel(200, expandedTop / 2) & 0xFF, 1);
        assertEquals(sheet.getContext().getColor(R.color.magic_card_bg), bitmap.getPixel(200, 500));
        // The indicator lies over the top edge of the sheet, not under its content.
        assertEquals(0, sheet.getIndicateView().getTop());
        // Half the indicator's height below the sheet top, the pixel differs from the card colour,
        // so the indicator is painted over the card.
        assertTrue(bitmap.getPixel(200, expandedTop + sheet.getIndicateView().getHeight() / 2) != bitmap.getPixel(200, 500));
    }

    @Test
    public void indicatorClicksStepThroughStatesAndHideNeedsNoMinibar() {
        HwBottomSheet sheet = sheet("collapsed", "0.5", true);
        IndicateView indicator = sheet.getIndicateView();
        assertNotNull(indicator.getDrawable());
        indicator.performClick();
        settle(sheet);
        assertEquals(HwBottomSheet.SheetState.ANCHORED, sheet.getSheetState());
        // ANCHORED ignores clicks.
        indicator.performClick();
        settle(sheet);
        assertEquals(HwBottomSheet.SheetState.ANCHORED, sheet.getSheetState());

        sheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        settle(sheet);
        // From EXPANDED a click also goes to ANCHORED rather than straight to COLLAPSED.
        indicator.performClick();
        settle(sheet);
        assertEquals(HwBottomSheet.SheetState.ANCHORED, sheet.getSheetState());

        // A hide with a minibar stops at the minibar; without one the content goes away.
        sheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
        settle(sheet);
        assertEquals(HwBottomSheet.SheetState.COLLAPSED, sheet.getSheetState());
        // A second sheet with the minibar off; it is asked to start collapsed but rests EXPANDED
        // after settling.
        HwBottomSheet noMinibar = sheet("collapsed", "0.5", false);
        assertEquals(HwBottomSheet.SheetState.EXPANDED, noMinibar.getSheetState());
        noMinibar.setSheetState(HwBottomSheet.SheetState.HIDDEN);
        settle(noMinibar);
        assertEquals(HwBottomSheet.SheetState.HIDDEN, noMinibar.getSheetState());
        // HIDDEN also sets the outer drag layout to INVISIBLE, so none of it is drawn.
        assertEquals(View.INVISIBLE, noMinibar.getDragOuterLayoutView().getVisibility());
    }
}
