/*
 * Inflates stack cards from attributes naming a content layout, an optional title and a noPadding
 * flag, lays each out at 300x200 px and checks which card view variant was chosen. A title selects
 * the titled card with the content placed under it. Without a title, noPadding chooses between a
 * padded and an unpadded card. The second test sets the gradient fraction and the card type, then
 * checks the background colour and a drawn pixel.
 */
package com.hihonor.uikit.hnstackviewitempattern.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.uikit.hnstackviewitempattern.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HnStackViewItemViewTest {
    /**
     * Holds the activity from the latest stackCard call for colour lookups; each call replaces it.
     */
    private Activity activity;

    private HnStackViewItemView stackCard(String title, boolean noPadding) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hnstackviewcontentid, "@layout/hwrecyclerview_alpha_section_header")
                .addAttribute(R.attr.noPadding, String.valueOf(noPadding));
        // The title attribute is added only when non-null, so passing null tests the untitled
        // variants.
        if (title != null) {
            attrs.addAttribute(R.attr.hnstackviewtitlecontent, title);
        }
        HnStackViewItemView view = new HnStackViewItemView(activity, attrs.build());
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 200));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        return view;
    }

    /**
     * Samples the horizontal centre 4 px above the bottom edge, a point on the card background.
     */
    private static int centrePixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() - 4);
    }

    @Test
    public void stackCardWithAndWithoutTitle() {
        HnStackViewItemView titled = stackCard("Living room", false);
        assertEquals(R.id.hnstackview_cardview_with_title, titled.cardView.getId());
        TextView titleView = titled.findViewById(R.id.hnstackview_title_content);
        assertEquals("Living room", titleView.getText().toString());
        // The content goes under the title, and the card takes the top-layer background.
        ViewGroup stub = titled.findViewById(R.id.hnstackview_content_view_stub);
        // The content layout is inflated as the stub's only child and is what
        // getHnStackViewContentView returns.
        assertEquals(1, stub.getChildCount());
        assertSame(stub.getChildAt(0), titled.getHnStackViewContentView());
        assertTrue(stub.getTop() > titleView.getTop());
        int white = activity.getColor(R.color.hnstackview_top_background);
        assertEquals(white, centrePixel(titled));

        HnStackViewItemView plain = stackCard(null, false);
        assertEquals(R.id.hnstackview_cardview_with_no_title, plain.cardView.getId());
        assertNull(plain.findViewById(R.id.hnstackview_title_content));
        // Without noPadding, the untitled card keeps a left padding.
        assertTrue(plain.cardView.getPaddingLeft() > 0);

        HnStackViewItemView flush = stackCard(null, true);
        assertEquals(R.id.hnstackview_cardview_without_title_padding, flush.cardView.getId());
        // With noPadding, the untitled card has no left padding.
        assertEquals(0, flush.cardView.getPaddingLeft());
    }

    @Test
    public void gradientFractionMixesSecondAndTopLayerColours() {
        HnStackViewItemView card = stackCard("Title", false);
        // Fraction 0 gives the second-layer colour alone.
        card.setCardGradientForeBackground(0f);
        GradientDrawable background = (GradientDrawable) card.cardView.getBackground();
        assertEquals(activity.getColor(R.color.hnstackview_second_background),
                background.getColor().getDefaultColor());
        card.setCardGradientForeBackground(2f);
        // A fraction of 2 is not kept; it reads back as 0.
        assertEquals(0f, card.getCardForeBackgroundFraction(), 0f);
        // The second layer: its grey background under its darker mask.
        card.setCardType(1);
        // The mask is composited over the grey with its blue channel taken as 0, so blue becomes
        // grey × (255 − alpha) / 255, within 2 for rounding.
        int pixel = centrePixel(card);
        // & 0xFF keeps the blue channel of the grey.
        int grey = activity.getColor(R.color.hnstackview_second_background) & 0xFF;
        // >>> 24 takes the mask's alpha byte unsigned.
        int maskAlpha = activity.getColor(R.color.hnstackview_second_overlay) >>> 24;
        assertEquals(grey * (255 - maskAlpha) / 255f, pixel & 0xFF, 2f);
    }
}
