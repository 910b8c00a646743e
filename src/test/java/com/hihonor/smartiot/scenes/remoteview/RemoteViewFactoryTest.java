/*
 * Checks the remote views built from a parsed card by applying them into a FrameLayout, as a host
 * would, then reading their texts and drawing them at the minimum size in the provider's appwidget
 * meta-data. apply inflates the RemoteViews. drawAtDeclaredSize measures, lays out and paints the
 * result into a bitmap. within then checks that a child lies inside that layout, so it must run
 * after drawAtDeclaredSize. The second test changes only the card type and expects no small view
 * and a medium view with an empty title.
 */
package com.hihonor.smartiot.scenes.remoteview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.resource.R;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetM1;
import com.hihonor.smartiot.scenes.widget.NotificationWidgetS1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

/**
 * Card views as a launcher draws them: the remote views are applied to the layouts they name and
 * drawn at the size their widget's provider declares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteViewFactoryTest {
    /**
     * Card JSON with a small (widgetS) and a medium (widgetM) section; the medium one names footer
     * buttons instead of a summary. The second test rewrites "iotNotification" by string replace,
     * which works because that literal appears only in the type field.
     */
    private static final String NOTIFICATION_CARD = "{\"id\":\"card-1\",\"type\":\"iotNotification\","
        + "\"subType\":\"deviceAlarm\",\"level\":\"normal\","
        + "\"widgetS\":{\"name\":\"Smart home\",\"title\":\"Door open\",\"subTitle\":\"Front door\","
        + "\"summary\":\"2 min ago\"},"
        + "\"widgetM\":{\"name\":\"Smart home\",\"title\":\"Door open\",\"subTitle\":\"Front door\","
        + "\"footerLeftJump\":{\"name\":\"Close\"},\"footerRightJump\":{\"name\":\"View\"}}}";

    private Context context;

    @Before
    public void setUp() {
        // Each test starts from the Robolectric application and hands it to BaseUtil before any
        // RemoteViews are built.
        context = RuntimeEnvironment.getApplication();
        BaseUtil.setContext(context);
    }

    @Test
    public void notificationCardDrawsItsTextsInBothSizes() throws Exception {
        CardContent card = GsonUtil.jsonToBean(NOTIFICATION_CARD, CardContent.class);

        // In the small view, title, subTitle and summary fill the content title, content subtitle
        // and footer summary views.
        View small = apply(RemoteViewFactory.createRemoteViewS(card));
        assertEquals("Door open", text(small, R.id.tv_content_title));
        assertEquals("Front door", text(small, R.id.tv_content_sub_title));
        assertEquals("2 min ago", text(small, R.id.tv_footer_summary));
        // Drawing comes first because within reads laid-out sizes and offsets; here the footer
        // summary must fit inside the declared small size.
        drawAtDeclaredSize(small, NotificationWidgetS1.class);
        within(small, R.id.tv_footer_summary);

        View medium = apply(RemoteViewFactory.createRemoteViewM(card));
        assertEquals("Door open", text(medium, R.id.tv_content_title));
        // The medium view shows the footer jump names on the two footer buttons instead of a
        // summary.
        assertEquals("Close", text(medium, R.id.bt_footer_left));
        assertEquals("View", text(medium, R.id.bt_footer_right));
        // The whole 4x2 card, its footer included, shows in the size its widget declares.
        Bitmap drawn = drawAtDeclaredSize(medium, NotificationWidgetM1.class);
        // The subtitle and the right button must both have room inside the declared medium size.
        within(medium, R.id.tv_content_sub_title);
        Rect button = within(medium, R.id.bt_footer_right);
        // The button's centre pixel must differ from the corner pixel (0, 0), so the button is
        // painted and not just background.
        assertNotEquals(drawn.getPixel(0, 0), drawn.getPixel(button.centerX(), button.centerY()));
    }

    @Test
    public void unknownCardTypesGetNoSmallViewAndTheEmptyMediumView() {
        // Only the type changes, to "weather", and both widget sections stay, so the results below
        // depend on the type alone.
        CardContent card = GsonUtil.jsonToBean(NOTIFICATION_CARD.replace("iotNotification", "weather"),
            CardContent.class);

        assertNull(RemoteViewFactory.createRemoteViewS(card));
        View medium = apply(RemoteViewFactory.createRemoteViewM(card));
        // The medium view still inflates with a content title view, but its text is empty.
        assertEquals("", text(medium, R.id.tv_content_title));
    }

    /**
     * Fails if the factory returned null, then inflates the views against a fresh, unattached
     * FrameLayout parent, so the view has no size until drawAtDeclaredSize lays it out.
     */
    private View apply(RemoteViews views) {
        assertNotNull(views);
        return views.apply(context, new FrameLayout(context));
    }

    /** Lays the card out and draws it at the minimum size the provider's xml (manifest meta-data) declares. */
    private static Bitmap drawAtDeclaredSize(View card, Class<?> provider) throws Exception {
        Context context = card.getContext();
        // Finds the provider receiver in the manifest with its meta-data and opens the
        // appwidget-provider xml that it points to.
        XmlResourceParser xml = context.getPackageManager()
            .getReceiverInfo(new ComponentName(context, provider), PackageManager.GET_META_DATA)
            .loadXmlMetaData(context.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips the document start so the attribute set below belongs to the root provider
        // element.
        while (xml.next() != XmlPullParser.START_TAG) {
            continue;
        }
        // Resolves minWidth and minHeight as pixel dimensions. A missing attribute gives 0, and
        // Bitmap.createBitmap then throws for the zero size.
        TypedArray size = context.obtainStyledAttributes(Xml.asAttributeSet(xml),
            new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
        int width = size.getDimensionPixelSize(0, 0);
        int height = size.getDimensionPixelSize(1, 0);
        size.recycle();
        // EXACTLY specs force the card to the declared size, as a host cell of that size would.
        card.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The view has room and lies wholly inside the laid-out card. */
    private static Rect within(View card, int id) {
        View view = card.findViewById(id);
        // Starts from the view's own bounds and shifts them into the card's coordinates. card must
        // be a ViewGroup and an ancestor of the view.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) card).offsetDescendantRectToMyCoords(view, rect);
        // Fails if the view has zero width or height or runs past the card's right or bottom edge;
        // the message names the resource entry and the rect. Left and top are not checked.
        assertTrue(card.getResources().getResourceEntryName(id) + " at " + rect,
            !rect.isEmpty() && rect.bottom <= card.getHeight() && rect.right <= card.getWidth());
        return rect;
    }

    private static String text(View root, int id) {
        // A missing id fails with its resource entry name instead of a NullPointerException on
        // getText.
        TextView view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        return view.getText().toString();
    }
}
