/*
 * Builds card layouts from an attribute set that names a template type plus optional flags, then
 * reads package-visible fields for the areas and text views the template inflates. In three sizes,
 * each notification template must inflate under a template root, give its title a width and leave
 * the white background visible at the bottom-right pixel. For the 4x1 card, the text's ems and
 * padding depend on whether the icon shows, and setCornerRadius sets both the card padding and
 * getInnerPadding.
 */
package com.hihonor.uikit.hncardpattern.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HnCardLayoutTest {
    /**
     * Flags come in name/value pairs, so their count must be even; each name is looked up as an
     * attr id in the app package at runtime.
     */
    private HnCardLayout card(String type, String... flags) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hncard_type, type);
        for (int i = 0; i < flags.length; i += 2) {
            builder.addAttribute(activity.getResources().getIdentifier(flags[i], "attr", activity.getPackageName()),
                    flags[i + 1]);
        }
        HnCardLayout card = new HnCardLayout(activity, builder.build());
        activity.setContentView(card);
        return card;
    }

    /**
     * Exact specs force the size, and idling the main looper runs any work the card posts during
     * layout.
     */
    private static void render(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationTemplatesInflateTheirAreasAndDraw() {
        for (String type : new String[] {"notification_2_2", "notification_4_2", "notification_4_1"}) {
            HnCardLayout card = card(type);
            assertEquals(R.id.hncard_layout_template_root, card.getChildAt(0).getId());
            assertNotNull(card.mIconArea);
            assertNotNull(card.mOperationArea);
            TextView title = (TextView) card.mTextView1;
            title.setText("Door open");
            card.mTextView2.setText("Front door, 2 min");
            card.setBackgroundColor(Color.WHITE);
            // 4x1 gets a 100 px height, the other two 200 px.
            render(card, 400, type.endsWith("4_1") ? 100 : 200);
            assertTrue(title.getWidth() > 0);
            Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
            card.draw(new Canvas(bitmap));
            // The bottom-right pixel must show the white background, so nothing opaque in the
            // template covers that corner.
            assertEquals(Color.WHITE, bitmap.getPixel(card.getWidth() - 1, card.getHeight() - 1));
        }
        assertEquals(R.layout.hncard_template_notification_layout_4_1, card("notification_4_1").mLayoutResource);
    }

    @Test
    public void fourByOneCardFitsTheMessageToTheIconArea() {
        HnCardLayout withIcon = card("notification_4_1");
        // With the icon shown, the title allows 4 ems and the message area has no left padding.
        assertEquals(4, ((TextView) withIcon.mTextView1).getMaxEms());
        assertEquals(0, withIcon.mMessageArea.getPaddingLeft());
        // No illustration: the operation area fills the height below the base padding.
        assertEquals((int) withIcon.mBasePadding, ((View) withIcon.mOperationArea.getParent()).getPaddingTop());

        // Cut mode with the header hidden by flag hides the icon; the text gets 8 ems and a padding.
        HnCardLayout noIcon = card("notification_4_1", "hncard_cutmode", "true", "hncard_head_ishide", "true",
                "hncard_msg_ishide", "false");
        // Cut mode plus a hidden header hides the icon.
        assertEquals(View.GONE, noIcon.mIconArea.getVisibility());
        assertEquals(8, ((TextView) noIcon.mTextView1).getMaxEms());
        // The message area's left padding is then mDefaultPadding.
        assertEquals(noIcon.mDefaultPadding, noIcon.mMessageArea.getPaddingLeft());
    }

    @Test
    public void cornerRadiusSetsConcentricInnerPadding() {
        HnCardLayout card = card("notification_4_1");
        float base = card.mBasePadding;
        card.setCornerRadius(base * 4);
        // Half the radius less the base padding: radius 4b gives b.
        assertEquals((int) base, card.getInnerPadding() - (int) base);
        // The card's left padding takes the same value as the inner padding less the base.
        assertEquals((int) base, card.getPaddingLeft());
        // Radius b gives half of b less b, which is negative, and the padding comes out 0.
        card.setCornerRadius(base);
        assertEquals(0, card.getPaddingLeft());
    }
}
