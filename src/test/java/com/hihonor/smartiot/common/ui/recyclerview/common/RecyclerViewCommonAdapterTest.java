/*
 * Drives RecyclerViewCommonAdapter inside an HwRecyclerView on a real FragmentActivity under
 * Robolectric. Each test parses the same ITEMS JSON into ItemModel rows, installs a
 * ViewHolderFactory and a listener that appends to clicked, then attaches the list. It idles the
 * main looper so layout and binding finish before any holder is looked up. The first test checks
 * each itemType's holder class, bound views and card background. The second checks that clicks and
 * seek bar moves reach the listener and the model.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.R;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineArrowElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineChoiceElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineSeekbarElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.MultLineSwitchElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SingleLineElementHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SingleLineSwitchHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SubBottomHolder;
import com.hihonor.smartiot.common.ui.recyclerview.common.viewholder.SubHeaderHolder;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The tall 400x900dp screen gives the list room for its rows, and native graphics make list.draw
 * produce real pixels for the bitmap check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecyclerViewCommonAdapterTest {
    /**
     * Position order matters. itemTypes 1 to 7 and 99 line up with the holder classes expected at
     * positions 0 to 7, and groupId decides which rows share a card, with the header and the
     * bottom button on -1.
     */
    private static final String ITEMS = "["
            + "{itemType:1, title:'Living room', groupId:-1, isEnable:true},"
            + "{itemType:2, title:'Lamp', content:'On', groupId:1, isEnable:true},"
            + "{itemType:3, title:'Auto mode', isSwitchOpen:true, groupId:1, isEnable:true},"
            + "{itemType:4, title:'Heater', summary:'22 C', summarySub:'', content:'Set', isRightArrowVisible:true, groupId:1, isEnable:true},"
            + "{itemType:5, title:'Fan', summary:'Low', isSwitchOpen:false, groupId:2, isEnable:false},"
            + "{itemType:6, title:'Notify', summary:'', isChecked:true, groupId:2, isEnable:true},"
            + "{itemType:7, title:'Volume', volume:35, groupId:3, isEnable:true},"
            + "{itemType:99, title:'Save', groupId:-1, isEnable:true}]";

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in each
     * test.
     */
    private final List<ItemModel> clicked = new ArrayList<>();

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the asserts
     * below depend on the rows fitting on screen.
     */
    private RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void itemTypesBindIntoTheListPatternRowsAsCards() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerViewCommonAdapter adapter = new RecyclerViewCommonAdapter();
        // Gson accepts the unquoted names and single-quoted strings used in ITEMS.
        adapter.items = new Gson().fromJson(ITEMS, new TypeToken<List<ItemModel>>() { }.getType());
        adapter.viewHolderFactory = new ViewHolderFactory();
        adapter.eventListener = clicked::add;
        HwRecyclerView list = new HwRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the pending layout and binding run; before that no holder
        // can be found.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Class<?>[] holders = {SubHeaderHolder.class, SingleLineElementHolder.class, SingleLineSwitchHolder.class,
            MultLineArrowElementHolder.class, MultLineSwitchElementHolder.class, MultLineChoiceElementHolder.class,
            MultLineSeekbarElementHolder.class, SubBottomHolder.class};
        for (int i = 0; i < holders.length; i++) {
            assertEquals(holders[i], holder(list, i).getClass());
        }
        assertEquals("Lamp", ((TextView) holder(list, 1).itemView.findViewById(R.id.hwlistpattern_title)).getText());
        assertEquals("On", ((TextView) holder(list, 1).itemView.findViewById(R.id.hwlistpattern_text_right)).getText());
        MultLineArrowElementHolder heater = (MultLineArrowElementHolder) holder(list, 3);
        assertEquals("22 C", heater.binding.hwlistpatternSummary.getText());
        // Heater's summarySub is empty, so the second summary line is hidden while the arrow stays
        // visible as isRightArrowVisible asks.
        assertEquals(View.GONE, heater.binding.hwlistpatternSummary1.getVisibility());
        assertEquals(View.VISIBLE, heater.binding.hwlistpatternArrow.getVisibility());
        assertTrue(((SingleLineSwitchHolder) holder(list, 2)).binding.hwlistpatternSwitch.isChecked());
        MultLineSwitchElementHolder fan = (MultLineSwitchElementHolder) holder(list, 4);
        // Fan has isEnable false, and its switch is bound disabled.
        assertFalse(fan.binding.hwlistpatternSwitch.isEnabled());
        assertTrue(((MultLineChoiceElementHolder) holder(list, 5)).binding.hwlistpatternCheckbox.isChecked());
        assertEquals("Save", ((SubBottomHolder) holder(list, 7)).binding.hwlistpatternButton.getText());

        // Rows of one group form one card: Lamp opens it, Heater closes it.
        assertEquals(1, ((HnCardDrawable) holder(list, 1).itemView.getBackground()).getCornerType());
        // Group 1 holds rows 1 to 3, and the expected corner type is 1 on its first row, 2 in the
        // middle and 3 on its last. Volume is the only row of group 3 and gets 0, while the header
        // row with groupId -1 gets no background at all.
        assertEquals(2, ((HnCardDrawable) holder(list, 2).itemView.getBackground()).getCornerType());
        assertEquals(3, ((HnCardDrawable) holder(list, 3).itemView.getBackground()).getCornerType());
        assertEquals(0, ((HnCardDrawable) holder(list, 6).itemView.getBackground()).getCornerType());
        assertEquals(null, holder(list, 0).itemView.getBackground());

        // Drawing the whole list into an ARGB_8888 bitmap checks that the card drawable is
        // actually painted: the centre of the Lamp row must read opaque white.
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        View lamp = holder(list, 1).itemView;
        assertEquals(0xFFFFFFFF, bitmap.getPixel(list.getWidth() / 2, lamp.getTop() + 2 + lamp.getHeight() / 2));
    }

    @Test
    public void clicksAndSeekBarGoBackToTheModel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerViewCommonAdapter adapter = new RecyclerViewCommonAdapter();
        adapter.items = new Gson().fromJson(ITEMS, new TypeToken<List<ItemModel>>() { }.getType());
        adapter.viewHolderFactory = new ViewHolderFactory();
        adapter.eventListener = clicked::add;
        HwRecyclerView list = new HwRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Clicking Lamp reaches the listener, while clicking the header adds nothing, so clicked
        // ends with one entry.
        holder(list, 1).itemView.performClick();
        holder(list, 0).itemView.performClick();
        assertEquals(1, clicked.size());
        assertEquals("Lamp", clicked.get(0).getTitle());
        // The seek bar row is not clickable as a whole.
        assertFalse(holder(list, 6).itemView.isClickable());

        MultLineSeekbarElementHolder volume = (MultLineSeekbarElementHolder) holder(list, 6);
        assertEquals("35", volume.binding.hwlistpatternSummary.getText());
        // Moving the seek bar from 35 to 60 rewrites both the summary text and the volume of the
        // bound ItemModel, so the model at position 6 reads 60.
        volume.binding.hwlistpatternSeekbar.setProgress(60);
        assertEquals("60", volume.binding.hwlistpatternSummary.getText());
        assertEquals(60, ((ItemModel) adapter.items.get(6)).getVolume());
        // Past the end a row belongs to no card.
        assertEquals(-1, adapter.getRawCardType(adapter.getItemCount()));
    }
}
