/*
 * Robolectric tests of card lists: per-item group numbers become card corner types, each row gets
 * an HnCardDrawable background from its type, and HnCardSpacerDecoration leaves gaps between
 * cards. GroupAdapter reads groups from its item strings. The list helper builds an HwRecyclerView
 * with a linear layout manager, the decoration and the adapter, then lays it out, and cornerType
 * reads a row's type back. The tests check types, gaps, padding and drawn pixels, a preference
 * screen on HnCardPreferenceGroupAdapter, and that a drag reorder restyles rows by their new
 * positions.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.hwrecyclerview.card.decoration.HnCardSpacerDecoration;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardCheckBoxPreference;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardSwitchPreference;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemTouchCallback;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HnCardListTest {
    /** Items "name:group"; neighbours of one group form one card, group -1 stands alone. */
    static class GroupAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder> {
        /**
         * A mutable copy; the drag callback swaps entries in it, and the test then reads the new
         * order from it.
         */
        final List<String> items;

        GroupAdapter(String... items) {
            this.items = new ArrayList<>(Arrays.asList(items));
        }

        @Override
        public int getRawCardType(int i) {
            // The raw type is the number after the first colon, so "d:2" gives 2 and "e:-1" gives
            // -1; an item with no colon or no number there throws.
            return Integer.parseInt(items.get(i).split(":")[1]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row is a full-width TextView 100 px high; the holder is an anonymous subclass
            // because RecyclerView.ViewHolder is abstract.
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ((TextView) holder.itemView).setText(items.get(i));
            // This adapter sets no background itself, so the HnCardDrawable the tests read is
            // applied by the card classes it builds on.
            super.onBindViewHolder(holder, i);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static void idle() {
        // 500 ms of main-looper clock, run after each step that queues layout or item animation.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The list becomes the activity's content so that the idle below measures and lays it out.
     */
    private static HwRecyclerView list(RecyclerView.Adapter<?> adapter) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HwRecyclerView list = new HwRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(new HnCardSpacerDecoration(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
        return list;
    }

    private static int cornerType(View view) {
        // -9 marks a row whose background is not an HnCardDrawable; none of the expected types
        // takes that value.
        return view.getBackground() instanceof HnCardDrawable ? ((HnCardDrawable) view.getBackground()).getCornerType() : -9;
    }

    @Test
    public void cardsAreDrawnPerGroupWithSpacersBetweenThem() {
        // Group 1 spans three rows and forms one card, groups 2 and 3 are single cards, and -1
        // lies outside any card.
        GroupAdapter adapter = new GroupAdapter("a:1", "b:1", "c:1", "d:2", "e:-1", "f:3");
        HwRecyclerView list = list(adapter);
        int[] types = new int[6];
        for (int i = 0; i < 6; i++) {
            types[i] = adapter.getCardType(i);
        }
        // first, middle, last, single, outside any card, single
        assertArrayEquals(new int[] {1, 2, 3, 0, 4, 0}, types);
        // Child index stands for adapter position because the list is at its top; the row outside
        // any card is checked below for having no background.
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], cornerType(list.getChildAt(i)));
        }
        assertNull(list.getChildAt(4).getBackground());
        int spacing = list.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_middle);
        // Rows inside one card touch, with no gap.
        assertEquals(0, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
        // Between the card ending at c and the single card d, the gap equals the middle card
        // spacing dimension.
        assertEquals(spacing, list.getChildAt(3).getTop() - list.getChildAt(2).getBottom());
        // No spacer before an item outside any card.
        assertEquals(0, list.getChildAt(4).getTop() - list.getChildAt(3).getBottom());
        int paddingTop = list.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_top);
        // Only the first row of a card gets the top padding.
        assertEquals(paddingTop, list.getChildAt(0).getPaddingTop());
        assertEquals(0, list.getChildAt(1).getPaddingTop());

        // With a black list behind the rows, every pixel that no card covers reads as black.
        list.setBackgroundColor(0xFF000000);
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        int card = list.getContext().getColor(R.color.hwrecyclerview_card_color);
        View middle = list.getChildAt(1);
        assertEquals(card, bitmap.getPixel(list.getWidth() / 2, middle.getTop() + middle.getHeight() / 2));
        // The card is inset from the list edges.
        assertEquals(0xFF000000, bitmap.getPixel(2, middle.getTop() + middle.getHeight() / 2));
        // Between two cards the list shows through.
        assertEquals(0xFF000000, bitmap.getPixel(list.getWidth() / 2, list.getChildAt(2).getBottom() + spacing / 2));
    }

    /** A preference screen on the card list, as an app would set it up. */
    public static class CardScreen extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Context context = getPreferenceManager().getContext();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            // One category with three card preferences, so the list shows four rows: the title and
            // three items.
            HnCardPreferenceCategory category = new HnCardPreferenceCategory(context, null);
            category.setTitle("Devices");
            screen.addPreference(category);
            // The divider paddings are given in px, so the insets can be checked as 24 and 12 with
            // no density scaling.
            HnCardPreference lamp = new HnCardPreference(context, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.hnDividerPaddingStart, "24px").addAttribute(R.attr.hnDividerPaddingEnd, "12px")
                    .build());
            lamp.setTitle("Lamp");
            category.addPreference(lamp);
            HnCardSwitchPreference auto = new HnCardSwitchPreference(context, null);
            auto.setTitle("Auto");
            category.addPreference(auto);
            HnCardCheckBoxPreference notify = new HnCardCheckBoxPreference(context, null);
            notify.setTitle("Notify");
            category.addPreference(notify);
            setPreferenceScreen(screen);
        }

        @Override
        protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
            // Puts the card preference adapter in place of the default one; the corner types
            // checked below come from it.
            return new HnCardPreferenceGroupAdapter(preferenceScreen);
        }

        @Override
        public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
            // The list is built in code with the fragment's own layout manager, not inflated;
            // parent and state are not used.
            HwRecyclerView list = new HwRecyclerView(inflater.getContext());
            list.setLayoutManager(onCreateLayoutManager());
            return list;
        }
    }

    @Test
    public void cardPreferencesFormOneCardUnderTheirCategory() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardScreen screen = new CardScreen();
        // commitNow runs the add at once, so the fragment's list exists before the idle lays it
        // out.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        idle();
        RecyclerView list = screen.getListView();
        assertEquals(4, list.getChildCount());
        int[] types = new int[4];
        for (int i = 0; i < 4; i++) {
            types[i] = cornerType(list.getChildAt(i));
        }
        // The category title opens the card, its last preference closes it.
        assertArrayEquals(new int[] {1, 2, 2, 3}, types);
        // Row 1 is the lamp, so the insets below belong to it.
        assertEquals("Lamp", ((TextView) list.getChildAt(1).findViewById(android.R.id.title)).getText().toString());
        // The lamp's own divider paddings become its divider insets.
        HnCardDrawable lamp = (HnCardDrawable) list.getChildAt(1).getBackground();
        assertEquals(24, lamp.getDividerStartInset());
        assertEquals(12, lamp.getDividerEndInset());
    }

    @Test
    public void draggingAnItemReordersTheCardAndRestylesIt() {
        GroupAdapter adapter = new GroupAdapter("a:1", "b:1", "c:1", "d:2");
        HwRecyclerView list = list(adapter);
        // Drags up and down only; the 0 swipe flags turn swiping off.
        HnCardItemTouchCallback callback = new HnCardItemTouchCallback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(HnItemTouchHelper.UP | HnItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Swapping the data and notifying the move keeps adapter and list in step, and
                // returning true accepts the move.
                Collections.swap(adapter.items, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }
        };
        HnItemTouchHelper helper = new HnItemTouchHelper(callback);
        helper.attachToRecyclerView(list);

        // The down at y 50 lands on row a before startDrag picks it; eight moves of 20 px then
        // carry it 160 px down, which the check after release expects to swap a with b only.
        long down = SystemClock.uptimeMillis();
        float y = 50;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, y, 0));
        helper.startDrag(list.findViewHolderForAdapterPosition(0));
        for (int i = 0; i < 8; i++) {
            y += 20;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 200, y, 0));
            // Each move is followed by 500 ms of clock, so the helper can carry out any swap
            // before the next move.
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, y, 0));
        idle();

        assertEquals(Arrays.asList("b:1", "a:1", "c:1", "d:2"), adapter.items);
        // Styles follow position, not item: b, now on top, is the card's first row, and a below it
        // is a middle row.
        assertEquals(1, cornerType(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(2, cornerType(list.findViewHolderForAdapterPosition(1).itemView));
        // The dropped row is back in its slot with no drag offset left over.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.getTranslationY() == 0f);
    }
}
