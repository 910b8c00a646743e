package com.hihonor.smartiot.scenes.remoteview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.resource.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Card views as a launcher draws them: the remote views are applied to the layouts they name.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteViewFactoryTest {
    private static final String NOTIFICATION_CARD = "{\"id\":\"card-1\",\"type\":\"iotNotification\","
        + "\"subType\":\"deviceAlarm\",\"level\":\"normal\","
        + "\"widgetS\":{\"name\":\"Smart home\",\"title\":\"Door open\",\"subTitle\":\"Front door\","
        + "\"summary\":\"2 min ago\"},"
        + "\"widgetM\":{\"name\":\"Smart home\",\"title\":\"Door open\",\"subTitle\":\"Front door\","
        + "\"footerLeftJump\":{\"name\":\"Close\"},\"footerRightJump\":{\"name\":\"View\"}}}";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseUtil.setContext(context);
    }

    @Test
    public void notificationCardDrawsItsTextsInBothSizes() {
        CardContent card = GsonUtil.jsonToBean(NOTIFICATION_CARD, CardContent.class);

        View small = apply(RemoteViewFactory.createRemoteViewS(card));
        assertEquals("Door open", text(small, R.id.tv_content_title));
        assertEquals("Front door", text(small, R.id.tv_content_sub_title));
        assertEquals("2 min ago", text(small, R.id.tv_footer_summary));

        View medium = apply(RemoteViewFactory.createRemoteViewM(card));
        assertEquals("Door open", text(medium, R.id.tv_content_title));
        assertEquals("Close", text(medium, R.id.bt_footer_left));
        assertEquals("View", text(medium, R.id.bt_footer_right));
    }

    @Test
    public void unknownCardTypesGetNoSmallViewAndTheEmptyMediumView() {
        CardContent card = GsonUtil.jsonToBean(NOTIFICATION_CARD.replace("iotNotification", "weather"),
            CardContent.class);

        assertNull(RemoteViewFactory.createRemoteViewS(card));
        View medium = apply(RemoteViewFactory.createRemoteViewM(card));
        assertEquals("", text(medium, R.id.tv_content_title));
    }

    private View apply(RemoteViews views) {
        assertNotNull(views);
        return views.apply(context, new FrameLayout(context));
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        return view.getText().toString();
    }
}
