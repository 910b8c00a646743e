/*
 * Builds a bubble in a 400x800 px root next to a 200x100 anchor button moved by translation, and
 * checks where updateBubble places the bubble and its arrow. The anchor's height in the window
 * picks the direction: near the top the bubble goes below with the arrow on top, and low down it
 * goes above with the arrow at the bottom. The tests read package-visible fields such as mLayoutX,
 * mLayoutY and mArrowPath right after updateBubble, and one draws the bubble to check its pixels.
 */
package com.hihonor.uikit.hnbubble.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.uikit.hnbubble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HnBubbleFrameLayoutTest {
    /**
     * The same colour as the hnBubbleColor attribute string, as an ARGB int for pixel checks.
     */
    private static final int BUBBLE_COLOR = 0xFF2060C0;

    private Button anchor;

    /**
     * Translation moves only where the anchor is drawn; its layout stays at (0, 0, 200, 100). The
     * expected positions below use the translated place, so the bubble must read that.
     */
    private HnBubbleFrameLayout createBubble(int anchorLeft, int anchorTop) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        anchor = new Button(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(200, 100));
        anchor.setTranslationX(anchorLeft);
        anchor.setTranslationY(anchorTop);
        // With auto direction the anchor position picks the side. The shadow is off, and the
        // corner pixel is expected to stay transparent.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hnArrowDirection, "auto")
                .addAttribute(R.attr.hnBubbleColor, "#FF2060C0")
                .addAttribute(R.attr.hnShadowEnabled, "false")
                .build();
        HnBubbleFrameLayout bubble = new HnBubbleFrameLayout(activity, attrs);
        TextView text = new TextView(activity);
        text.setText("Tip");
        // A fixed 300x120 child gives the bubble body a known size.
        bubble.addView(text, new FrameLayout.LayoutParams(300, 120));
        root.addView(bubble, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // The root is measured and laid out by hand at 400x800, so sizes are known before the
        // anchor is set.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        bubble.setAnchorView(anchor);
        return bubble;
    }

    private static RectF arrowBounds(HnBubbleFrameLayout bubble) {
        RectF arrow = new RectF();
        // computeBounds with exact true includes the path's curves, giving the arrow's extent in
        // bubble coordinates.
        bubble.mArrowPath.computeBounds(arrow, true);
        return arrow;
    }

    @Test
    public void bubbleUnderAnAnchorPointsItsArrowAtTheAnchorAndIsDrawn() {
        HnBubbleFrameLayout bubble = createBubble(0, 40);
        bubble.updateBubble(false);

        // Anchor in the top third of a tall window: the bubble goes below, arrow on top.
        assertEquals(HnBubbleStyle.ArrowDirection.TOP, bubble.getArrowDirection());
        assertEquals(bubble.mArrowHeight, bubble.mBubbleTop);
        // The anchor bottom is 40 + 100 = 140, and the bubble is placed the arrow point space
        // below that.
        assertEquals(140 + bubble.getArrowPointSpace(), bubble.mLayoutY);
        RectF arrow = arrowBounds(bubble);
        // The arrow tip sits on the bubble's top edge, y 0.
        assertEquals(0f, arrow.top, 0f);
        assertEquals(bubble.mVerticalArrowWidth, Math.round(arrow.width()));
        // The bubble is pushed in from the window edge and the arrow still meets the anchor centre.
        assertEquals(bubble.mEdgeSpace, bubble.mLayoutX);
        // The anchor centre is 0 + 200 / 2 = 100; layout x plus the arrow's centre x must land on
        // it.
        assertEquals(100f, bubble.mLayoutX + arrow.centerX(), 0f);

        Bitmap bitmap = Bitmap.createBitmap(bubble.getMeasuredWidth(), bubble.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        bubble.draw(new Canvas(bitmap));
        // The body centre and a point 2 px above the arrow's bottom take the bubble colour; (2, 2)
        // lies outside both and stays 0.
        assertEquals(BUBBLE_COLOR, bitmap.getPixel(bubble.getMeasuredWidth() / 2, bubble.getMeasuredHeight() / 2));
        assertEquals(BUBBLE_COLOR, bitmap.getPixel((int) arrow.centerX(), (int) arrow.bottom - 2));
        assertEquals(0, bitmap.getPixel(2, 2));
    }

    @Test
    public void anchorLowInTheWindowPutsTheBubbleAbove() {
        // Anchor top at 600 leaves 600 px above and 800 - 700 = 100 px below.
        HnBubbleFrameLayout bubble = createBubble(100, 600);
        bubble.updateBubble(false);
        assertEquals(HnBubbleStyle.ArrowDirection.BOTTOM, bubble.getArrowDirection());
        assertEquals(bubble.getMeasuredHeight() - bubble.mArrowHeight, bubble.mBubbleBottom);
        // The arrow hangs below the body, so its bounds reach past mBubbleBottom.
        assertTrue(arrowBounds(bubble).bottom > bubble.mBubbleBottom);
        // The bubble's bottom is the arrow point space above the anchor's top at 600.
        assertEquals(600 - bubble.getArrowPointSpace() - bubble.getMeasuredHeight(), bubble.mLayoutY);
    }

    @Test
    public void arrowOffsetMovesTheArrowAlongTheBodyWithinItsLimit() {
        HnBubbleFrameLayout bubble = createBubble(100, 40);
        // The direction is fixed to TOP so the offset is measured from a known centred arrow.
        bubble.setPreferredDirection(HnBubbleStyle.ArrowDirection.TOP);
        bubble.updateBubble(false);
        float centred = arrowBounds(bubble).centerX();
        bubble.setArrowOffset(30);
        // layoutAndAnimate(false) rebuilds the arrow path with the offset; 30 px moves the arrow
        // centre the full 30 px.
        bubble.layoutAndAnimate(false);
        assertEquals(centred + 30, arrowBounds(bubble).centerX(), 0f);
        // Shadow levels index SHADOW_PARAMS, so a level equal to its length is rejected.
        assertThrows(IllegalArgumentException.class, () -> bubble.setShadowLevel(HnBubbleStyle.SHADOW_PARAMS.length));
    }
}
