/*
 * Animates RecyclerView removals, additions, moves and changes for lists whose rows draw card
 * backgrounds, collapsing or revealing rows by clipping so card corners can be reshaped during the
 * motion. The animate* callbacks queue holders in the pending lists, and runPendingAnimations
 * later drains them: removals go through processRemoveItems and additions through animateAddItems.
 * Complete cards found by recordCardGroupSizes get a scale-and-fade per holder. The remaining rows
 * are cut into runs of consecutive positions and driven frame by frame by one ValueAnimator, whose
 * update listener also translates the queued moves and changes. The pending lists and the four
 * tracking lists together decide isRunning, and the finishing paths call dispatchFinishedIfIdle so
 * RecyclerView hears the overall finish only after the last tracked holder is released.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HnCardDefaultItemAnimator extends SimpleItemAnimator {
    private static final String TAG = "HnCardDefaultItemAnim";

    /**
     * Durations in milliseconds. The default and long values feed the clip-driven ValueAnimators
     * through getAddDuration and getRemoveDuration, while SCALE_ANIMATION_DURATION times only the
     * per-holder scale-and-fade of complete cards.
     */
    private static final int ANIMATION_DURATION_DEFAULT = 200;
    private static final int ANIMATION_DURATION_LONG = 250;
    private static final int ANIMATION_ADD_DURATION_LONG = 350;
    private static final int SCALE_ANIMATION_DURATION = 150;

    /**
     * Filled lazily by prepareForAnimation with a ValueAnimator's default interpolator; being
     * static, one value serves every instance.
     */
    public static TimeInterpolator sharedInterpolator;

    /**
     * Holders queued by animateRemove; runPendingAnimations sorts them by Y and empties the list.
     */
    public List pendingRemoves = new ArrayList<>();

    /**
     * Holders queued by animateAdd, already at alpha 0 so they stay hidden until a scale-and-fade
     * or the add clip animator reveals them.
     */
    public List pendingAdds = new ArrayList<>();

    /**
     * MoveInfo entries queued by animateMove; runPendingAnimations copies them into a fresh list
     * and clears this one before animating.
     */
    public List pendingMoves = new ArrayList<>();

    /**
     * ChangeInfo entries queued by animateChange; copied out and cleared the same way as
     * pendingMoves.
     */
    public List pendingChanges = new ArrayList<>();

    /**
     * Holders with a running add scale-and-fade or add clip animation. Together with the other
     * three tracking lists and the pending lists it keeps isRunning true, and each holder leaves
     * it when its finish is dispatched.
     */
    public List addingHolders = new ArrayList<>();

    /**
     * Holders whose move translation is being driven by the running remove or add clip animator.
     */
    public List movingHolders = new ArrayList<>();

    /**
     * Holders in a remove scale-and-fade or in the remove clip animation.
     */
    public List removingHolders = new ArrayList<>();
    /**
     * Old and new holders of changes being animated; both halves of each ChangeInfo are added and
     * removed together.
     */
    public List changingHolders = new ArrayList<>();

    /**
     * Checked for PreferenceGroupAdapter, which enables card grouping and swaps the direction of
     * change translations in the add path, and for HwRecyclerView, which supplies the blur grade;
     * null disables both.
     */
    public RecyclerView recyclerView;

    /**
     * Kept so cancelRunningLayoutAnimators can cancel the running add clip animator; set to null
     * once cancelled.
     */
    public ValueAnimator addAnimator;

    /**
     * Kept so cancelRunningLayoutAnimators can cancel the running remove clip animator; set to
     * null once cancelled.
     */
    public ValueAnimator removeAnimator;

    /**
     * Receives false when a clip animator starts or is cancelled, and true from its end callback;
     * null means nobody is told.
     */
    public CardItemAnimatorListener cardListener;

    /**
     * Card corner radius in pixels, read from resources; stays 0 without a context. It is the
     * distance over which corners are clipped and over which crossfades of changes are triggered.
     */
    public float cornerRadius;

    /**
     * When true, getAddDuration returns 350 ms instead of 200 ms.
     */
    public boolean longAddDuration;

    /**
     * When true, getRemoveDuration returns 250 ms instead of 200 ms.
     */
    public boolean longRemoveDuration;

    /**
     * When set, the first remove row stops being clipped once its visible height is within
     * cornerRadius, change translations do not drag added or removed rows along, and the first
     * change of an add swaps views once the reveal passes cornerRadius.
     */
    public boolean firstCardFixed;

    /**
     * Cleared at the start of each runPendingAnimations; updateCardDrawable sets it after its
     * first applyCardEffect call, so its per-frame path applies the card effect once per run.
     */
    public boolean cardTypesReset;

    /**
     * Start position to item count for complete cards among the additions; written by
     * recordCardGroupSizes and emptied once animateAddItems has split the groups out.
     */
    public Map addGroupSizes = new HashMap<>();

    /**
     * Start position to item count for complete cards among the removals; written by
     * recordCardGroupSizes and emptied once processRemoveItems has split the groups out.
     */
    public Map removeGroupSizes = new HashMap<>();

    /**
     * Interface for notifying the listener when change in animation state of cards.
     */
    public interface CardItemAnimatorListener {
        /**
         * listener when change in animation state of cards
         *
         * @param status the animation status.boolean
         */
        void onCardAnimationStateChanged(boolean status);
    }

    /**
     * construction
     *
     * @param recyclerView recyclerView
     * @param context context
     */
    public HnCardDefaultItemAnimator(RecyclerView recyclerView, Context context) {
        // cornerRadius is read only when a context is given; otherwise it stays 0 and the corner
        // clipping below has no distance to work over.
        this.recyclerView = recyclerView;
        if (context != null) {
            cornerRadius = context.getResources().getDimension(R.dimen.magic_corner_radius_listcard);
        }
    }

    /**
     * RecyclerView calls this after the animate* callbacks of a layout pass. Moves and changes are
     * copied into fresh lists because the animators keep references to these lists for their whole
     * run, while new animate* calls may refill the pending lists.
     */
    @Override
    public void runPendingAnimations() {
        boolean removalsPending = !pendingRemoves.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdds.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            // nothing to animate
            return;
        }
        // Lets updateCardDrawable apply the saved card effect again during this run.
        cardTypesReset = false;
        List moves = new ArrayList<>();
        moves.addAll(pendingMoves);
        pendingMoves.clear();
        List changes = new ArrayList<>();
        changes.addAll(pendingChanges);
        pendingChanges.clear();
        // Removals go first; the remove clip animator also takes over the moves and changes.
        if (removalsPending) {
            processRemoveItems(moves, changes);
        }
        // Passing removalsPending as isGrouped stops the add path from tracking and translating
        // moves and changes that the remove path already owns; both paths still receive the same
        // list objects.
        if (additionsPending) {
            animateAddItems(moves, changes, removalsPending);
        }
        // With only moves or changes queued, nothing is animated: every view is put straight at
        // its final place and reported finished.
        if (!removalsPending && !additionsPending) {
            endPendingAnimations(changes, moves);
        }
    }

    /**
     * Splits the removals into complete cards, which get a scale-and-fade per holder, and the
     * rest, which share one clip animator with the moves and changes. Example: if rows tagged 5, 6
     * and 7 form a whole card and the row tagged 9 is only the bottom of a card whose other rows
     * stay, rows 5 to 7 become one group and row 9 goes to animateRemoveImpl.
     */
    public final void processRemoveItems(List moves, List changes) {
        // sort items by Y coordinate
        Comparator<RecyclerView.ViewHolder> comparator = (holder1, holder2) -> compareByY(holder1, holder2);
        // compareByY returns -1 when the first view is higher and 0 otherwise; group extraction
        // below depends on the resulting list order.
        pendingRemoves.sort(comparator);

        // CardViewInfo captures each view's height and Y now, before any animation moves or clips
        // it.
        List<CardViewInfo> removes = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : (List<RecyclerView.ViewHolder>) pendingRemoves) {
            removes.add(new CardViewInfo(holder));
        }
        // Must run before pendingRemoves is cleared, because it reads the same sorted holders.
        recordCardGroupSizes(pendingRemoves, true);
        pendingRemoves.clear();

        // divide removing items into groups
        if (removeGroupSizes.size() > 0) {
            List<List<CardViewInfo>> listGroups = new ArrayList<>();
            // add groups
            for (int i = 0; i < removes.size(); i++) {
                if (removes.get(i).getHolder() != null) {
                    // The position tag keys removeGroupSizes; a missing or non-Integer tag gives
                    // -1.
                    Object cardTag = removes.get(i).getHolder().itemView.getTag(R.id.save_card_item_position);
                    int index = -1;
                    if (cardTag instanceof Integer) {
                        index = (int) cardTag;
                    }
                    if (removeGroupSizes.containsKey(index) && removeGroupSizes.get(index) != null) {
                        List<CardViewInfo> group = new ArrayList<>();
                        group.add(removes.get(i));
                        // The group is this row plus the next size-1 entries of the sorted list,
                        // capped at the list end, so it relies on list order matching tag order.
                        // Example: size 3 found at i = 2 collects entries 2, 3 and 4.
                        for (int j = i + 1; j < (int) removeGroupSizes.get(index) + i; j++) {
                            if (j >= 0 && j < removes.size()) {
                                group.add(removes.get(j));
                            }
                        }
                        listGroups.add(group);
                    }
                }
            }
            // Cleared here so sizes from this run cannot match rows of a later one.
            removeGroupSizes.clear();

            // remove animation
            for (List<CardViewInfo> group : listGroups) {
                animateRemoveGroup(group);
                // Grouped rows leave removes so the clip animator does not touch them as well.
                if (!removes.removeAll(group)) {
                    HnLogger.error(TAG, "animateRemoveItems：remove group items is fail");
                }
                group.clear();
            }
        }
        // Gives the ungrouped rows their clip offsets and run heights, which the remove update
        // listener reads every frame.
        processAddItems(removes);
        animateRemoveImpl(removes, moves, changes);
    }

    /**
     * Walks the remaining removals in list order and cuts them into runs whose position tags rise
     * by one, passing each run to updateRemoveInfo. Example: tags 3, 4, 6 give runs of entries 0
     * to 1 and 2 to 2.
     */
    public final void processAddItems(List removes) {
        int startIndex = -1;
        int index = -1;
        // record sequence of remaining removing items in their respective groups
        for (int i = 0; i < removes.size(); i++) {
            // startIndex marks the first entry of the open run and index its last; index++ extends
            // the run when the next tag follows the tag at index.
            if (startIndex != -1) {
                if (((CardViewInfo) removes.get(i)).getHolder() == null || ((CardViewInfo) removes.get(
                    index)).getHolder() == null) {
                    // Entries without a holder are skipped without closing the run; entries
                    // without an Integer tag are skipped the same way below.
                    continue;
                }
                Object currentCardTag = ((CardViewInfo) removes.get(i)).getHolder().itemView.getTag(
                    R.id.save_card_item_position);
                Object beforeCardTag = ((CardViewInfo) removes.get(index)).getHolder().itemView.getTag(
                    R.id.save_card_item_position);
                if (!(currentCardTag instanceof Integer) || !(beforeCardTag instanceof Integer)) {
                    continue;
                }
                int currentPos = (int) (Integer) currentCardTag;
                int removePos = (int) (Integer) beforeCardTag;
                if (currentPos == removePos + 1) {
                    index++;
                    continue;
                }
                // A gap closes the run, and the current entry then opens a new one.
                updateRemoveInfo(startIndex, index, removes);
            }
            startIndex = i;
            index = i;
        }
        // Both still being 0 means no later entry ever closed a run, which covers a single entry
        // and lists where every later entry was skipped; the whole list is then treated as one
        // run.
        if (startIndex == 0 && index == 0) {
            updateRemoveInfo(0, removes.size() - 1, removes);
        } else {
            // Otherwise the last open run is closed; an empty list leaves startIndex at -1 and
            // nothing is done.
            if (startIndex != -1) {
                updateRemoveInfo(startIndex, index, removes);
            }
        }
    }

    /**
     * Offsets are counted from the bottom of the run because removal collapses the run bottom-up.
     * Example: heights 100, 50, 80 give offsets 130, 80, 0 and a group height of 230 for all
     * three.
     */
    public final void updateRemoveInfo(int startIndex, int index, List removes) {
        // An invalid range is logged and ignored, leaving offsets, group heights and bottom flags
        // at 0 or false.
        if (startIndex > index || index >= removes.size()) {
            HnLogger.error(TAG, "updateSavedRemoveInfo: index is invalid.");
            return;
        }
        int groupHeight = 0;
        for (int i = index; i >= startIndex; i--) {
            ((CardViewInfo) removes.get(i)).setOffset(groupHeight);
            groupHeight += ((CardViewInfo) removes.get(i)).getHeight();
        }
        // Only the last row's background decides whether the whole run ends a card; the update
        // listener clips card corners only for such runs.
        boolean isBottom = isCardBottom((CardViewInfo) removes.get(index));
        for (int i = startIndex; i <= index; i++) {
            ((CardViewInfo) removes.get(i)).setGroupHeight(groupHeight);
            ((CardViewInfo) removes.get(i)).setBottom(isBottom);
        }
    }

    /**
     * Returns false for a missing holder or view and for backgrounds that are not HnCardDrawable.
     */
    public final boolean isCardBottom(CardViewInfo cardInfo) {
        boolean isCardAndBottom = false;
        if (cardInfo.getHolder() != null && cardInfo.getHolder().itemView != null) {
            Drawable drawable = cardInfo.getHolder().itemView.getBackground();
            if (drawable instanceof HnCardDrawable) {
                int cornerType = ((HnCardDrawable) drawable).getCornerType();
                // 3 marks the bottom item of a card
                if (cornerType == 3) {
                    isCardAndBottom = true;
                }
            }
        }
        return isCardAndBottom;
    }

    /**
     * All rows of a complete card scale around one shared point, the vertical middle of the card,
     * by giving each row a pivot relative to its own top. Example: three rows of 60 px give a
     * group height of 180 and pivots 90, 30 and -30.
     */
    public final void animateRemoveGroup(final List<CardViewInfo> group) {
        // obtain group height
        int groupHeight = 0;
        for (CardViewInfo cardInfo : group) {
            if (cardInfo.getHolder() != null) {
                groupHeight += cardInfo.getHolder().itemView.getHeight();
            }
        }
        int offset = 0;
        for (int i = 0; i < group.size(); i++) {
            if (i == 0) {
                animateRemoveHolder(group.get(i).getHolder(), groupHeight / 2);
            } else {
                // A row whose predecessor has no holder is skipped and the offset is not advanced.
                if (group.get(i - 1).getHolder() != null) {
                    offset += group.get(i - 1).getHolder().itemView.getHeight();
                    animateRemoveHolder(group.get(i).getHolder(), groupHeight / 2 - offset);
                }
            }
        }
    }

    /**
     * Shrinks the row to 90 % and fades it out over 150 ms. The holder stays in removingHolders
     * until the end callback, which restores alpha and scale before dispatchRemoveFinished so the
     * view is not handed back to RecyclerView invisible or shrunken.
     */
    public final void animateRemoveHolder(final RecyclerView.ViewHolder holder, int pivotY) {
        final View itemView = holder.itemView;
        removingHolders.add(holder);
        itemView.setPivotX(itemView.getWidth() / 2);
        itemView.setPivotY(pivotY);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 0.9f);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 0.9f);
        LinearOutSlowInInterpolator linearOutInterpolator = new LinearOutSlowInInterpolator();
        scaleXAnimator.setInterpolator(linearOutInterpolator);
        scaleYAnimator.setInterpolator(linearOutInterpolator);
        Animator alphaAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 1, 0);
        alphaAnimator.setInterpolator(linearOutInterpolator);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animator.setDuration(SCALE_ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                itemView.setAlpha(1);
                itemView.setScaleX(1);
                itemView.setScaleY(1);
                dispatchRemoveFinished(holder);
                removingHolders.remove(holder);
                // Reports the overall finish only if no other queued or tracked holder remains.
                dispatchFinishedIfIdle();
            }
        });
        animator.start();
    }

    /**
     * Returns -1 when holder1 is drawn higher and 0 otherwise; it never returns a positive value.
     */
    public static int compareByY(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2) {
        if (holder1.itemView.getY() < holder2.itemView.getY()) {
            return -1;
        }
        return 0;
    }

    /**
     * Scans the holders in list order and records each complete card among them, keyed by the
     * position tag of its first row, into addGroupSizes or removeGroupSizes. index holds the start
     * tag of the open card and endIndex the last tag seen in it, so a card counts only when its
     * rows carry consecutive tags. Example: tags 5 (top), 6 (middle), 7 (bottom) record 5 to 3; a
     * top at 5 followed by a bottom at 7 records nothing.
     */
    public final void recordCardGroupSizes(List holders, boolean isRemove) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof PreferenceGroupAdapter)) {
            // groups are only recorded for preference adapters
            return;
        }
        int index = -1;
        int endIndex = -1;
        for (int i = 0; i < holders.size(); i++) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) holders.get(i);
            if (holder == null || holder.itemView == null) {
                continue;
            }
            Object cardTag = holder.itemView.getTag(R.id.save_card_item_position);
            if (!(cardTag instanceof Integer)) {
                continue;
            }
            Drawable drawable = holder.itemView.getBackground();
            // A row without a background opens a group at its tag and, when it is the only holder,
            // counts as a card of one. It then falls through to the next check, which skips it
            // because null is not an HnCardDrawable.
            if (drawable == null) {
                index = (int) (Integer) cardTag;
                if (holders.size() == 1) {
                    putCardGroupSize(index, 1, isRemove);
                }
                endIndex = index;
            }
            if (!(drawable instanceof HnCardDrawable)) {
                continue;
            }
            // corner types: 0 single card, 1 top item, 2 middle item, 3 bottom item
            int cornerType = ((HnCardDrawable) drawable).getCornerType();
            // A single-card row closes an open contiguous group including itself; otherwise it is
            // recorded as a card of one. Example: an open group at 4 with endIndex 5 and this row
            // at 6 records 4 to 3.
            if (cornerType == 0) {
                if (index == -1) {
                    putCardGroupSize((Integer) cardTag, 1, isRemove);
                } else {
                    if (endIndex + 1 == (Integer) cardTag) {
                        putCardGroupSize(index, (Integer) cardTag - index + 1, isRemove);
                    } else {
                        putCardGroupSize((Integer) cardTag, 1, isRemove);
                    }
                }
                index = -1;
            } else if (cornerType == 1) {
                // if it is first item or not continuous items,record a start index
                if (index == -1 || endIndex + 1 != (Integer) cardTag) {
                    index = (Integer) cardTag;
                }
                // endIndex advances even when an open contiguous group was kept, so a top row
                // right after a group's last row extends that group.
                endIndex = (Integer) cardTag;
            } else if (cornerType == 2) {
                // if it is not continuous items, reset start index
                if (index == -1 || endIndex + 1 != (Integer) cardTag) {
                    // A middle row with no open group, or after a gap, abandons the group.
                    index = -1;
                } else {
                    endIndex = (Integer) cardTag;
                }
            } else if (cornerType == 3) {
                // A bottom row records the group only if it directly follows the last row seen;
                // either way the group is closed.
                if (index != -1 && endIndex + 1 == (Integer) cardTag) {
                    putCardGroupSize(index, (Integer) cardTag - index + 1, isRemove);
                }
                index = -1;
            } else if (index == -1 || endIndex + 1 != (Integer) cardTag) {
                index = -1;
            }
        }
    }

    /**
     * A later call for the same start position overwrites the earlier size.
     */
    public final void putCardGroupSize(int index, int groupSize, boolean isRemove) {
        if (isRemove) {
            // record the group size for remove animation
            removeGroupSizes.put(index, groupSize);
        } else {
            // record the group size for add animation
            addGroupSizes.put(index, groupSize);
        }
    }

    /**
     * One queued move: the holder plus its start and target positions in layout pixels, the start
     * already adjusted by the translation the view had when queued.
     */
    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;

        public int fromX;

        public int fromY;

        public int toX;

        public int toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        /**
         * The accessors take the instance as an argument instead of acting on this.
         */
        public static RecyclerView.ViewHolder getHolder(MoveInfo moveInfo) {
            return moveInfo.holder;
        }

        public static int getToY(MoveInfo moveInfo) {
            return moveInfo.toY;
        }

        public static int getFromY(MoveInfo moveInfo) {
            return moveInfo.fromY;
        }
    }

    /**
     * One queued change: the old and new holders plus the start and target positions.
     * endChangeForHolder sets a half to null once it is finished, and removeChangeForHolder drops
     * the entry when both halves are null.
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;

        public RecyclerView.ViewHolder newHolder;

        public int fromX;

        public int fromY;

        public int toX;

        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY,
                int toX, int toY) {
            this(oldHolder, newHolder);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        public static RecyclerView.ViewHolder getOldHolder(ChangeInfo changeInfo) {
            return changeInfo.oldHolder;
        }

        public static RecyclerView.ViewHolder setOldHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder oldHolder) {
            changeInfo.oldHolder = oldHolder;
            return oldHolder;
        }

        public static RecyclerView.ViewHolder getNewHolder(ChangeInfo changeInfo) {
            return changeInfo.newHolder;
        }

        public static RecyclerView.ViewHolder setNewHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder newHolder) {
            changeInfo.newHolder = newHolder;
            return newHolder;
        }

        public static int getFromY(ChangeInfo changeInfo) {
            return changeInfo.fromY;
        }

        public static int getToY(ChangeInfo changeInfo) {
            return changeInfo.toY;
        }

        @Override
        public String toString() {
            return "ChangeInfo{" + "oldHolder=" + oldHolder + ", newHolder=" + newHolder + ", fromX=" + fromX
                + ", fromY=" + fromY + ", toX=" + toX + ", toY=" + toY + '}';
        }
    }

    /**
     * Per-row state for the clip animators. height and y are taken from the view when the info is
     * built, while offset, groupHeight and bottom are filled in by updateRemoveInfo or
     * updateAddInfo and read every frame. A null holder is logged and leaves height and y at 0.
     */
    public class CardViewInfo {
        public RecyclerView.ViewHolder holder;

        public float y;

        public int height;

        /**
         * Distance in pixels from the side of the run where clipping starts (the bottom for
         * removals, the top for additions) to this row.
         */
        public int offset;

        /**
         * Summed height of the row's run; the animated clip height runs from 0 to this value.
         */
        public int groupHeight;

        /**
         * True when the run ends with the bottom row of a card, which enables corner clipping in
         * the update listeners.
         */
        public boolean bottom;

        public CardViewInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
            if (holder != null) {
                this.height = holder.itemView.getHeight();
                this.y = holder.itemView.getY();
            } else {
                HnLogger.error(TAG, "CardViewInfo: view is null.");
            }
        }

        public RecyclerView.ViewHolder getHolder() {
            return holder;
        }

        public float getY() {
            return y;
        }

        public int getHeight() {
            return height;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getGroupHeight() {
            return groupHeight;
        }

        public void setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
        }

        public boolean isBottom() {
            return bottom;
        }

        public void setBottom(boolean bottom) {
            this.bottom = bottom;
        }
    }

    /**
     * prepareForAnimation settles anything still running for the holder and cancels running clip
     * animators before it is queued; returning true makes RecyclerView call runPendingAnimations.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        prepareForAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        prepareForAnimation(holder);
        // The added row stays invisible until a scale-and-fade or the add clip animator reveals
        // it.
        holder.itemView.setAlpha(0);
        pendingAdds.add(holder);
        return true;
    }

    /**
     * The view is translated back by the move distance so it first appears at its old place.
     * Example: fromY 100 and toY 40 with no current translation give deltaY -60 and translationY
     * 60.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        // The current translation is added, and read before prepareForAnimation, whose
        // endAnimation call zeroes the translation of an already queued move; an interrupted move
        // therefore continues from where the view is drawn.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        prepareForAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance the move is reported finished at once, and false tells RecyclerView
        // that no runPendingAnimations call is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * The update_item_card_type tag on the old view holds a saved corner type, and a value other
     * than -1 marks a change that only alters the card shape of the row. When the same holder is
     * reused, the drawable goes back to the saved type and the newly bound type is stored in the
     * tag, so updateCardDrawable can switch to it during the animation. Other changes clear the
     * tag; a same-holder change without a saved type, or a null newHolder, becomes a plain move.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft,
                                 int fromTop, int toLeft, int toTop) {
        int oldTypeInfo = -1;
        Object cardTypeTag = oldHolder.itemView.getTag(R.id.update_item_card_type);
        if (cardTypeTag != null) {
            oldTypeInfo = (int) (Integer) cardTypeTag;
        }
        boolean isInside = oldTypeInfo != -1;
        if (newHolder != null) {
            if (oldHolder == newHolder && isInside) {
                Drawable drawable = newHolder.itemView.getBackground();
                if (drawable instanceof HnCardDrawable) {
                    HnCardDrawable mDrawable = (HnCardDrawable) drawable;
                    int newType = mDrawable.getCornerType();
                    newHolder.itemView.setTag(R.id.update_item_card_type, newType);
                    mDrawable.setCornerType(oldTypeInfo);
                }
            } else {
                newHolder.itemView.setTag(R.id.update_item_card_type, null);
            }
            if (oldHolder == newHolder && !isInside) {
                return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
            }
            // The old view's translation is saved because prepareForAnimation may reset it through
            // endAnimation; it is restored right after.
            final float prevOldViewTranslateX = oldHolder.itemView.getTranslationX();
            final float prevOldViewTranslateY = oldHolder.itemView.getTranslationY();
            prepareForAnimation(oldHolder);
            oldHolder.itemView.setTranslationX(prevOldViewTranslateX);
            oldHolder.itemView.setTranslationY(prevOldViewTranslateY);
            oldHolder.itemView.setAlpha(1);
            prepareForAnimation(newHolder);
            // The new view starts at the old place, including the old view's translation. Example:
            // fromTop 200 and toTop 260 with no translation give translationY -60.
            newHolder.itemView.setTranslationX(-(int) (toLeft - fromLeft - prevOldViewTranslateX));
            newHolder.itemView.setTranslationY(-(int) (toTop - fromTop - prevOldViewTranslateY));
            // A shape-only change shows the new view at once; otherwise the new view stays hidden
            // until the crossfade.
            if (isInside) {
                newHolder.itemView.setAlpha(1);
            } else {
                newHolder.itemView.setAlpha(0);
            }
            pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop));
            return true;
        }
        return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
    }

    /**
     * Completes every change and move without animating: translations go to 0, changed views get
     * alpha 1 and lose the saved card type tag, and each holder is reported finished. The lists
     * are then cleared and the overall finish is reported if nothing else is queued or tracked.
     */
    public final void endPendingAnimations(List changes, List moves) {
        if (changes.size() > 0) {
            for (Object changeItem : changes) {
                ChangeInfo change = (ChangeInfo) changeItem;
                View view = null;
                RecyclerView.ViewHolder oldHolder = ChangeInfo.getOldHolder(change);
                if (oldHolder != null) {
                    view = oldHolder.itemView;
                }
                RecyclerView.ViewHolder newHolderField = ChangeInfo.getNewHolder(change);
                View view1 = null;
                if (newHolderField != null) {
                    view1 = newHolderField.itemView;
                }
                if (view != null) {
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchChangeFinished(ChangeInfo.getOldHolder(change), true);
                }
                if (view1 != null) {
                    view1.setAlpha(1);
                    view1.setTranslationX(0);
                    view1.setTranslationY(0);
                    view1.setTag(R.id.update_item_card_type, null);
                    dispatchChangeFinished(ChangeInfo.getNewHolder(change), false);
                }
            }
            changes.clear();
        }
        if (moves.size() > 0) {
            for (Object moveItem : moves) {
                MoveInfo move = (MoveInfo) moveItem;
                RecyclerView.ViewHolder holder = MoveInfo.getHolder(move);
                View view2 = null;
                if (holder != null) {
                    view2 = holder.itemView;
                }
                if (view2 != null) {
                    view2.setTranslationX(0);
                    view2.setTranslationY(0);
                    dispatchMoveFinished(holder);
                }
            }
            moves.clear();
        }
        dispatchFinishedIfIdle();
    }

    /**
     * Settles one holder at once, whether called by RecyclerView or by prepareForAnimation. Its
     * queued move, change, removal and addition are finished with the view restored, and the
     * holder is dropped from all tracking lists. A holder inside a running clip animator is only
     * untracked here; cancelRunningLayoutAnimators stops that animator.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        view.animate().cancel();
        // Iterates backwards so removing by index does not skip entries.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = (MoveInfo) pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        removeChangeForHolder(pendingChanges, item);
        // A queued removal is finished without running; alpha goes back to 1 before the finish
        // callback.
        if (pendingRemoves.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }
        if (pendingAdds.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }
        // move this item out of the list
        removingHolders.remove(item);
        addingHolders.remove(item);
        changingHolders.remove(item);
        movingHolders.remove(item);
        dispatchFinishedIfIdle();
    }

    /**
     * Finishes all queued work immediately, each loop running backwards while it removes by index.
     * If tracked holders remain, cancelAllAnimators cancels their view property animators and
     * reports the overall finish; otherwise this method sends no finish callback.
     */
    @Override
    public void endAnimations() {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo item = (MoveInfo) pendingMoves.get(i);
            View view = MoveInfo.getHolder(item).itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(MoveInfo.getHolder(item));
            pendingMoves.remove(i);
        }
        for (int i = pendingRemoves.size() - 1; i >= 0; i--) {
            final RecyclerView.ViewHolder item = (RecyclerView.ViewHolder) pendingRemoves.get(i);
            dispatchRemoveFinished(item);
            pendingRemoves.remove(i);
        }
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = (RecyclerView.ViewHolder) pendingAdds.get(i);
            item.itemView.setAlpha(1);
            dispatchAddFinished(item);
            pendingAdds.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo item = (ChangeInfo) pendingChanges.get(i);
            // endChangeAnimation finishes both halves, and the list is cleared after the loop
            // rather than inside it.
            endChangeAnimation(item);
        }
        pendingChanges.clear();
        if (!isRunning()) {
            return;
        }
        cancelAllAnimators();
    }

    /**
     * Cancels each tracked holder's animate() animator and then reports all animations finished;
     * the tracking lists themselves are left as they are.
     */
    public final void cancelAllAnimators() {
        cancelListAnimators(removingHolders);
        cancelListAnimators(movingHolders);
        cancelListAnimators(addingHolders);
        cancelListAnimators(changingHolders);
        dispatchAnimationsFinished();
    }

    /**
     * Does for additions what processRemoveItems does for removals. Rows are sorted by adapter
     * position, complete cards are revealed by a scale-and-fade per holder, and the remaining rows
     * are cut into runs revealed by one clip animator. isGrouped is true when a remove animator
     * already drives the moves and changes.
     */
    public final void animateAddItems(List moves, List changeAddHolderList, boolean isGrouped) {
        // sort items by adapter position
        Comparator<RecyclerView.ViewHolder> comparator = (holder1, holder2) -> compareByAdapterPosition(holder1,
            holder2);
        pendingAdds.sort(comparator);
        List<CardViewInfo> addHolderList = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : (List<RecyclerView.ViewHolder>) pendingAdds) {
            addHolderList.add(new CardViewInfo(holder));
        }
        // Must run before pendingAdds is cleared, because it reads the same sorted holders.
        recordCardGroupSizes(pendingAdds, false);
        pendingAdds.clear();
        if (addGroupSizes.size() > 0) {
            // divide add items into groups
            List<List<CardViewInfo>> listGroups = new ArrayList<>();
            for (int i = 0; i < addHolderList.size(); i++) {
                if (addHolderList.get(i).getHolder() == null) {
                    continue;
                }
                // Groups are looked up by adapter position while recordCardGroupSizes keys them by
                // position tag, so a card is found only when the two agree.
                int index = addHolderList.get(i).getHolder().getAdapterPosition();
                if (addGroupSizes.containsKey(index) && addGroupSizes.get(index) != null) {
                    List<CardViewInfo> group = new ArrayList<>();
                    group.add(addHolderList.get(i));
                    // Takes this row and the next size-1 entries of the sorted list, capped at the
                    // end. Example: size 2 found at i = 0 collects entries 0 and 1.
                    for (int j = i + 1; j < ((int) addGroupSizes.get(index)) + i; j++) {
                        if (j >= 0 && j < addHolderList.size()) {
                            group.add(addHolderList.get(j));
                        }
                    }
                    listGroups.add(group);
                }
            }
            // Cleared so sizes from this run cannot match rows of a later one.
            addGroupSizes.clear();
            // add animation
            for (List<CardViewInfo> group : listGroups) {
                animateAddGroup(group);
                // Grouped rows leave addHolderList so the clip animator does not reveal them a
                // second time.
                if (!addHolderList.removeAll(group)) {
                    HnLogger.error(TAG, "animateAddItems：remove group items is fail");
                }
                group.clear();
            }
        }

        // The remaining rows get top-down offsets and run heights before the clip animator starts.
        updateAddSequenceInfo(addHolderList);
        runAddAnimations(addHolderList, moves, changeAddHolderList, isGrouped);
    }

    /**
     * Cuts the remaining additions into runs of consecutive adapter positions and passes each run
     * to updateAddInfo. Example: positions 2, 3, 4, 8 give runs of entries 0 to 2 and 3 to 3.
     * Entries without a holder are skipped without closing the run, and an empty list does
     * nothing.
     */
    public final void updateAddSequenceInfo(List addHolderList) {
        // record sequence of remaining adding items
        int startIndex = -1;
        int index = -1;
        for (int i = 0; i < addHolderList.size(); i++) {
            if (startIndex != -1) {
                if (((CardViewInfo) addHolderList.get(i)).getHolder() == null || ((CardViewInfo) addHolderList.get(
                    index)).getHolder() == null) {
                    continue;
                }
                RecyclerView.ViewHolder nextHolder = ((CardViewInfo) addHolderList.get(i)).getHolder();
                RecyclerView.ViewHolder currentHolder = ((CardViewInfo) addHolderList.get(index)).getHolder();
                if (nextHolder.getAdapterPosition() == currentHolder.getAdapterPosition() + 1) {
                    index++;
                    continue;
                }
                updateAddInfo(startIndex, index, addHolderList);
            }
            startIndex = i;
            index = i;
        }
        if (startIndex != -1) {
            updateAddInfo(startIndex, index, addHolderList);
        }
    }

    /**
     * Uses the same pivot scheme as animateRemoveGroup, so a complete card grows from its vertical
     * middle. Example: rows of 40 and 80 px give a group height of 120 and pivots 60 and 20.
     */
    public final void animateAddGroup(final List<CardViewInfo> group) {
        // obtain group height
        int groupHeight = 0;
        for (CardViewInfo cardInfo : group) {
            if (cardInfo.getHolder() != null) {
                groupHeight += cardInfo.getHolder().itemView.getHeight();
            }
        }
        int offset = 0;
        for (int i = 0; i < group.size(); i++) {
            if (i == 0) {
                animateAddHolder(group.get(i).getHolder(), groupHeight / 2);
            } else {
                if (group.get(i - 1).getHolder() != null) {
                    offset += group.get(i - 1).getHolder().itemView.getHeight();
                    animateAddHolder(group.get(i).getHolder(), groupHeight / 2 - offset);
                }
            }
        }
    }

    /**
     * Grows the row from 90 % and fades it in over 150 ms, keeping it in addingHolders until the
     * end callback. Only the cancel callback restores alpha and scale, since a normal end already
     * leaves both at 1.
     */
    public final void animateAddHolder(final RecyclerView.ViewHolder holder, int pivotY) {
        final View itemView = holder.itemView;
        addingHolders.add(holder);
        itemView.setPivotX(itemView.getWidth() / 2);
        itemView.setPivotY(pivotY);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 0.9f, 1f);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 0.9f, 1f);
        LinearOutSlowInInterpolator linearOutInterpolator = new LinearOutSlowInInterpolator();
        scaleXAnimator.setInterpolator(linearOutInterpolator);
        scaleYAnimator.setInterpolator(linearOutInterpolator);
        Animator alphaAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 0, 1);
        alphaAnimator.setInterpolator(linearOutInterpolator);
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animator.setDuration(SCALE_ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                dispatchAddFinished(holder);
                addingHolders.remove(holder);
                dispatchFinishedIfIdle();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                itemView.setAlpha(1);
                itemView.setScaleX(1);
                itemView.setScaleY(1);
            }
        });
        animator.start();
    }

    /**
     * Offsets are counted from the top of the run because additions are revealed top-down.
     * Example: heights 100 and 50 give offsets 0 and 100 and a group height of 150. As in
     * updateRemoveInfo, the last row's background sets the bottom flag for the whole run, and an
     * invalid range is only logged.
     */
    public final void updateAddInfo(int startIndex, int index, List addList) {
        if (startIndex > index || index >= addList.size()) {
            HnLogger.error(TAG, "updateSavedAddInfo: index is invalid.");
            return;
        }
        int groupHeight = 0;
        for (int i = startIndex; i <= index; i++) {
            ((CardViewInfo) addList.get(i)).setOffset(groupHeight);
            groupHeight += ((CardViewInfo) addList.get(i)).getHeight();
        }
        boolean isBottom = isCardBottom((CardViewInfo) addList.get(index));
        for (int i = startIndex; i <= index; i++) {
            ((CardViewInfo) addList.get(i)).setGroupHeight(groupHeight);
            ((CardViewInfo) addList.get(i)).setBottom(isBottom);
        }
    }

    /**
     * Returns -1 when holder1 has the smaller adapter position and 0 otherwise.
     */
    public static int compareByAdapterPosition(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2) {
        if (holder1.getAdapterPosition() < holder2.getAdapterPosition()) {
            return -1;
        }
        return 0;
    }

    /**
     * Drives the clip-based reveal of the remaining additions with a ValueAnimator from 0 to 1
     * lasting getAddDuration, whose update listener does the per-frame work. When not grouped it
     * also owns the moves and changes: it tracks their holders, and an empty add list then settles
     * them at once through endPendingAnimations. The end callback finishes and untracks every
     * holder and clears the three lists.
     */
    public final void runAddAnimations(final List addList, final List moveList, final List changeList,
            boolean isGrouped) {
        if (addList == null || addList.isEmpty()) {
            // When grouped, the remove path has already taken the moves and changes, so nothing is
            // settled here.
            if (!isGrouped) {
                endPendingAnimations(changeList, moveList);
            }
            HnLogger.error(TAG, "animateAddImpl additions isEmpty");
            return;
        }

        for (Object addItem : addList) {
            addingHolders.add(((CardViewInfo) addItem).getHolder());
        }

        // When grouped, the remove animator already tracks the moves and changes.
        if (!isGrouped) {
            for (Object moveItem : moveList) {
                movingHolders.add(((MoveInfo) moveItem).holder);
            }

            for (Object changeAddItem : changeList) {
                changingHolders.add(ChangeInfo.getOldHolder((ChangeInfo) changeAddItem));
                changingHolders.add(ChangeInfo.getNewHolder((ChangeInfo) changeAddItem));
            }
        }

        TimeInterpolator interpolator = new LinearOutSlowInInterpolator();
        addAnimator = ValueAnimator.ofFloat(0, 1);
        addAnimator.setDuration(getAddDuration());
        addAnimator.setInterpolator(interpolator);
        AddAnimationUpdateListener updateListener = new AddAnimationUpdateListener(addList, moveList, changeList,
                isGrouped);
        addAnimator.addUpdateListener(updateListener);
        addAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStartings(addList, moveList, changeList);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                finishAddAnimations(addList, moveList, changeList);
                // These lists are shared with the update listener and, when grouped, with the
                // remove animator, so clearing them also empties those views of the lists.
                addList.clear();
                moveList.clear();
                changeList.clear();
                dispatchFinishedIfIdle();
                if (cardListener != null) {
                    cardListener.onCardAnimationStateChanged(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetAnimationState(addList, moveList);
            }
        });
        addAnimator.start();
    }

    /**
     * Runs when the add animator is cancelled. Added rows are made fully visible, unclipped and
     * untranslated, and moved rows are put at their layout place, so a cancel does not leave rows
     * half revealed. ValueAnimator.cancel then also calls onAnimationEnd, so the finish callbacks
     * still follow.
     */
    public final void resetAnimationState(List addHolderList, List moveHolderList) {
        for (Object addItem : addHolderList) {
            ((CardViewInfo) addItem).getHolder().itemView.setAlpha(1);
            ((CardViewInfo) addItem).getHolder().itemView.setClipBounds(null);
            ((CardViewInfo) addItem).getHolder().itemView.setTranslationY(0);
        }
        for (Object moveItem : moveHolderList) {
            ((MoveInfo) moveItem).holder.itemView.setTranslationX(0);
            ((MoveInfo) moveItem).holder.itemView.setTranslationY(0);
        }

        if (cardListener != null) {
            cardListener.onCardAnimationStateChanged(false);
        }
    }

    /**
     * Runs when the remove animator is cancelled; unlike resetAnimationState it leaves the removed
     * rows to the end callback that follows the cancel.
     */
    public final void resetMoveTranslations(List moveHolderList) {
        for (Object moveItem : moveHolderList) {
            ((MoveInfo) moveItem).holder.itemView.setTranslationX(0);
            ((MoveInfo) moveItem).holder.itemView.setTranslationY(0);
        }
    }

    /**
     * Sends the starting event for every added row, every move and both halves of each change,
     * then tells the card listener false.
     */
    public final void dispatchAddStartings(List addHolderList, List moveHolderList, List changeHolderList) {
        // dispatch add starting
        for (Object addItem : addHolderList) {
            dispatchAddStarting(((CardViewInfo) addItem).getHolder());
        }
        for (Object moveItem : moveHolderList) {
            dispatchMoveStarting(((MoveInfo) moveItem).holder);
        }
        for (Object changeItem : changeHolderList) {
            dispatchChangeStarting(ChangeInfo.getOldHolder((ChangeInfo) changeItem), true);
            dispatchChangeStarting(ChangeInfo.getNewHolder((ChangeInfo) changeItem), false);
        }

        if (cardListener != null) {
            cardListener.onCardAnimationStateChanged(false);
        }
    }

    /**
     * Does for the remove animator what dispatchAddStartings does for additions: removed rows,
     * moves and both change halves get their starting event, then the listener gets false.
     */
    public final void dispatchRemoveStartings(List removeHolderList, List moveHolderList, List changeHolderList) {
        // dispatch remove starting
        for (Object removeItem : removeHolderList) {
            dispatchRemoveStarting(((CardViewInfo) removeItem).getHolder());
        }
        for (Object moveItem : moveHolderList) {
            dispatchMoveStarting(((MoveInfo) moveItem).holder);
        }
        for (Object changeItem : changeHolderList) {
            dispatchChangeStarting(ChangeInfo.getOldHolder((ChangeInfo) changeItem), true);
            dispatchChangeStarting(ChangeInfo.getNewHolder((ChangeInfo) changeItem), false);
        }

        if (cardListener != null) {
            cardListener.onCardAnimationStateChanged(false);
        }
    }

    /**
     * Reports each holder finished and removes it from its tracking list. Changed views are also
     * reset and lose the saved card type tag, so a later animateChange on that view does not find
     * a stale type.
     */
    public final void finishAddAnimations(List addHolderList, List moveHolderLists, List changeHolderLists) {
        // finish the holders of the add animation and stop tracking them
        for (Object addItem : addHolderList) {
            dispatchAddFinished(((CardViewInfo) addItem).getHolder());
            addingHolders.remove(((CardViewInfo) addItem).getHolder());
        }
        for (Object moveItem : moveHolderLists) {
            dispatchMoveFinished(((MoveInfo) moveItem).holder);
            movingHolders.remove(((MoveInfo) moveItem).holder);
        }
        for (Object changeAddItem : changeHolderLists) {
            ChangeInfo.getOldHolder((ChangeInfo) changeAddItem).itemView.setAlpha(1);
            ChangeInfo.getOldHolder((ChangeInfo) changeAddItem).itemView.setTranslationX(0);
            ChangeInfo.getOldHolder((ChangeInfo) changeAddItem).itemView.setTranslationY(0);
            dispatchChangeFinished(ChangeInfo.getOldHolder((ChangeInfo) changeAddItem), true);
            changingHolders.remove(ChangeInfo.getOldHolder((ChangeInfo) changeAddItem));
            ChangeInfo.getNewHolder((ChangeInfo) changeAddItem).itemView.setAlpha(1);
            ChangeInfo.getNewHolder((ChangeInfo) changeAddItem).itemView.setTranslationX(0);
            ChangeInfo.getNewHolder((ChangeInfo) changeAddItem).itemView.setTranslationY(0);
            ChangeInfo.getNewHolder((ChangeInfo) changeAddItem).itemView
                    .setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(ChangeInfo.getNewHolder((ChangeInfo) changeAddItem), false);
            changingHolders.remove(ChangeInfo.getNewHolder((ChangeInfo) changeAddItem));
        }
    }

    /**
     * Cancels the animate() animator of each listed holder's view, walking the list backwards; the
     * holders stay in the list.
     */
    public final void cancelListAnimators(List animatorList) {
        for (int i = animatorList.size() - 1; i >= 0; i--) {
            ViewPropertyAnimator animator = ((RecyclerView.ViewHolder) animatorList.get(i)).itemView.animate();
            animator.cancel();
        }
    }

    /**
     * True while anything is queued or tracked; only the holders tracked by the clip animators are
     * consulted, not the animators themselves.
     */
    @Override
    public boolean isRunning() {
        return (!pendingAdds.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty() || !pendingRemoves
                .isEmpty() || !movingHolders.isEmpty() || !removingHolders.isEmpty() || !addingHolders.isEmpty()
                || !changingHolders.isEmpty());
    }

    @Override
    public long getAddDuration() {
        return longAddDuration ? ANIMATION_ADD_DURATION_LONG : ANIMATION_DURATION_DEFAULT;
    }

    @Override
    public long getRemoveDuration() {
        return longRemoveDuration ? ANIMATION_DURATION_LONG : ANIMATION_DURATION_DEFAULT;
    }

    /**
     * Reshapes the new view of a change; value is the height still left to collapse in the remove
     * listener, or -1 for the one-off call from the add listener. A view carrying a saved card
     * type goes to updateCardDrawable. Otherwise only single cards and bottom rows are touched:
     * their bottom corners are flattened, the drawable is clipped by cornerRadius - value, and the
     * bottom corners return once value is 2 or less. Example: with a radius of 24, value 10 clips
     * 14.
     */
    public final void updateChangeHolder(ChangeInfo change, int value) {
        RecyclerView.ViewHolder newHolder = ChangeInfo.getNewHolder(change);
        View view = null;
        HnCardDrawable drawable = null;
        int type = -1;
        if (newHolder != null) {
            view = newHolder.itemView;
        }
        if (view != null && view.getTag(R.id.update_item_card_type) != null
                && (int) (Integer) view.getTag(R.id.update_item_card_type) != -1) {
            updateCardDrawable(view, value);
            return;
        }

        // Without a saved type, the -1 call from the add listener has nothing to do.
        if (view == null || value == -1) {
            return;
        }
        Drawable currentDrawable = view.getBackground();
        if (!(currentDrawable instanceof HnCardDrawable)) {
            return;
        }
        drawable = (HnCardDrawable) currentDrawable;
        type = drawable.getCornerType();

        // only single cards (0) and bottom items (3) get their corners animated
        if (type != 3 && type != 0) {
            return;
        }
        if (type == 0) {
            drawable.setCornerRadii(cornerRadius, cornerRadius, 0, 0);
        } else if (type == 3) {
            drawable.setCornerRadii(0, 0, 0, 0);
        }
        drawable.setBlurSwitch(createBlurSwitch(view));
        int clip = (int) (cornerRadius - value);
        drawable.prepareClip(clip, true, false);
        // restore the bottom corners once the card is almost in place
        if (value <= 2) {
            if (type == 0) {
                drawable.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            } else if (type == 3) {
                drawable.setCornerRadii(0, 0, cornerRadius, cornerRadius);
            }
        }
    }

    /**
     * Moves a view to the corner type saved in its tag by animateChange. With value -1 the card
     * effect and the type switch happen at once. Otherwise the effect is applied only for the
     * first view reaching this path in the run (see cardTypesReset), the drawable is clipped by
     * cornerRadius - value on each call, and the type switches once value is 2 or less.
     */
    public final void updateCardDrawable(View view, int value) {
        int newType = (int) (Integer) view.getTag(R.id.update_item_card_type);
        Drawable currentDrawable = view.getBackground();
        if (!(currentDrawable instanceof HnCardDrawable)) {
            return;
        }
        if (value == -1) {
            applyCardEffect(view, newType);
            ((HnCardDrawable) currentDrawable).setCornerType(newType);
            return;
        }

        if (!cardTypesReset) {
            applyCardEffect(view, newType);
            cardTypesReset = true;
        }
        ((HnCardDrawable) currentDrawable).setBlurSwitch(createBlurSwitch(view));
        int clip = (int) (cornerRadius - value);
        ((HnCardDrawable) currentDrawable).prepareClip(clip, true, false);
        // restore the saved corner type once the card is almost in place
        if (value <= 2) {
            ((HnCardDrawable) currentDrawable).setCornerType(newType);
        }
    }

    /**
     * Returns a blur switch only for an HwRecyclerView whose blur grade is not -1; every other
     * case returns null, which callers pass straight to setBlurSwitch.
     */
    public final HnBlurSwitch createBlurSwitch(View view) {
        if (view != null && recyclerView != null && recyclerView instanceof HwRecyclerView) {
            int grade = ((HwRecyclerView) recyclerView).getViewBlurGrade();
            if (grade != -1) {
                return new HnBlurSwitch(view.getContext(), view, grade);
            }
        }
        return null;
    }

    /**
     * Drives the clip-based collapse of the remaining removals with a ValueAnimator from 0 to 1
     * lasting getRemoveDuration, and tracks and animates the moves and changes along with it. If
     * every removal was grouped, the list is empty and moves and changes are settled at once
     * through endPendingAnimations.
     */
    public final void animateRemoveImpl(final List removeList, final List moveList, final List changeList) {
        if (removeList == null || removeList.isEmpty()) {
            endPendingAnimations(changeList, moveList);
            HnLogger.error(TAG, "animateRemoveImpl removals isEmpty");
            return;
        }
        for (Object removeItem : removeList) {
            removingHolders.add(((CardViewInfo) removeItem).getHolder());
        }
        for (Object moveItem : moveList) {
            movingHolders.add(((MoveInfo) moveItem).holder);
        }
        for (Object changeItem : changeList) {
            changingHolders.add(ChangeInfo.getOldHolder((ChangeInfo) changeItem));
            changingHolders.add(((ChangeInfo) changeItem).newHolder);
        }

        TimeInterpolator interpolator = new LinearOutSlowInInterpolator();
        removeAnimator = ValueAnimator.ofFloat(0, 1);
        removeAnimator.setDuration(getRemoveDuration());
        removeAnimator.setInterpolator(interpolator);
        RemoveAnimationUpdateListener updateListener = new RemoveAnimationUpdateListener(removeList, moveList,
                changeList);
        removeAnimator.addUpdateListener(updateListener);
        removeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchRemoveStartings(removeList, moveList, changeList);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                finishRemoveAnimations(removeList, moveList, changeList);
                // Clearing also empties the update listener's lists and, when additions run in the
                // same pass, the add animator's, since all share these objects.
                removeList.clear();
                moveList.clear();
                changeList.clear();
                dispatchFinishedIfIdle();
                if (cardListener != null) {
                    cardListener.onCardAnimationStateChanged(true);
                }
            }

            // Only move translations are reset here; the end callback that follows a cancel
            // restores the removed and changed views.
            @Override
            public void onAnimationCancel(Animator animation) {
                resetMoveTranslations(moveList);
                if (cardListener != null) {
                    cardListener.onCardAnimationStateChanged(false);
                }
            }
        });
        removeAnimator.start();
    }

    /**
     * While the collapsing bottom row of a card shows less than cornerRadius, the entry before it
     * in the list gets its drawable clipped by the difference. Example: with a radius of 24 and 10
     * px left, the previous row is clipped by 14. Nothing happens for the first entry or when the
     * previous entry has no card background.
     */
    public final void applyRemoveCardClip(List removeList, int value, int index) {
        RecyclerView.ViewHolder holder;
        View mView = null;
        Drawable drawable = null;
        if (value < cornerRadius && index - 1 >= 0) {
            holder = ((CardViewInfo) removeList.get(index - 1)).getHolder();
            if (holder != null) {
                mView = holder.itemView;
            }
            if (mView == null) {
                return;
            }
            drawable = mView.getBackground();
            if (!(drawable instanceof HnCardDrawable)) {
                return;
            }
            HnCardDrawable mDraw = (HnCardDrawable) drawable;
            mDraw.setBlurSwitch(createBlurSwitch(holder.itemView));
            mDraw.prepareClip((int) (cornerRadius - value), true, false);
        }
    }

    /**
     * Delegates to HnCardEffectUtils.adjustCardPadding with the given corner type.
     */
    public final void applyCardEffect(View view, int mType) {
        HnCardEffectUtils.adjustCardPadding(view, mType);
    }

    /**
     * Finishes whichever half of the change item belongs to, setting that half to null so it
     * cannot be finished twice; dispatchChangeFinished gets true for the old half. Returns false
     * and changes nothing when item is neither half; when it is both, only the new half is ended.
     */
    public final boolean endChangeForHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean isInis = false;
        if (ChangeInfo.getNewHolder(changeInfo) == item) {
            ChangeInfo.setNewHolder(changeInfo, null);
        } else {
            if (ChangeInfo.getOldHolder(changeInfo) != item) {
                return false;
            }
            ChangeInfo.setOldHolder(changeInfo, null);
            isInis = true;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        dispatchChangeFinished(item, isInis);
        return true;
    }

    /**
     * Removed views are made visible, unclipped and untranslated before their finish is reported,
     * because the clip animator left them at alpha 0 or clipped and RecyclerView may reuse the
     * view.
     */
    public final void finishRemoveAnimations(List removeList, List moveList, List changeList) {
        // Clear save card info after item remove animation
        for (Object removeItem : removeList) {
            ((CardViewInfo) removeItem).getHolder().itemView.setAlpha(1);
            ((CardViewInfo) removeItem).getHolder().itemView.setClipBounds(null);
            ((CardViewInfo) removeItem).getHolder().itemView.setTranslationY(0);
            dispatchRemoveFinished(((CardViewInfo) removeItem).getHolder());
            removingHolders.remove(((CardViewInfo) removeItem).getHolder());
        }
        for (Object moveItem : moveList) {
            dispatchMoveFinished(((MoveInfo) moveItem).holder);
            movingHolders.remove(((MoveInfo) moveItem).holder);
        }
        for (Object changeItem : changeList) {
            ChangeInfo.getOldHolder((ChangeInfo) changeItem).itemView.setAlpha(1);
            ChangeInfo.getOldHolder((ChangeInfo) changeItem).itemView.setTranslationX(0);
            ChangeInfo.getOldHolder((ChangeInfo) changeItem).itemView.setTranslationY(0);
            dispatchChangeFinished(ChangeInfo.getOldHolder((ChangeInfo) changeItem), true);
            changingHolders.remove(ChangeInfo.getOldHolder((ChangeInfo) changeItem));
            ChangeInfo.getNewHolder((ChangeInfo) changeItem).itemView.setAlpha(1);
            ChangeInfo.getNewHolder((ChangeInfo) changeItem).itemView.setTranslationX(0);
            ChangeInfo.getNewHolder((ChangeInfo) changeItem).itemView.setTranslationY(0);
            ChangeInfo.getNewHolder((ChangeInfo) changeItem).itemView
                    .setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(ChangeInfo.getNewHolder((ChangeInfo) changeItem), false);
            changingHolders.remove(ChangeInfo.getNewHolder((ChangeInfo) changeItem));
        }
    }

    /**
     * Each half is checked again just before its call because endChangeForHolder sets the half it
     * ends to null.
     */
    public final void endChangeAnimation(ChangeInfo changeInfo) {
        if (ChangeInfo.getOldHolder(changeInfo) != null) {
            endChangeForHolder(changeInfo, ChangeInfo.getOldHolder(changeInfo));
        }
        if (ChangeInfo.getNewHolder(changeInfo) != null) {
            endChangeForHolder(changeInfo, ChangeInfo.getNewHolder(changeInfo));
        }
    }

    /**
     * Non-empty payloads let the same holder be kept, so a partial rebind reaches animateChange
     * with oldHolder equal to newHolder.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List payloads) {
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    /**
     * Dispatches the finished callback when no animation is running.
     */
    public void dispatchFinishedIfIdle() {
        boolean running = isRunning();
        if (!running) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Called before a holder is queued. It sets the shared interpolator on the view's property
     * animator, settles anything still queued or tracked for the holder, and cancels the running
     * clip animators so a new batch does not mix with frames of the previous one.
     */
    public final void prepareForAnimation(RecyclerView.ViewHolder holder) {
        if (sharedInterpolator == null) {
            // A throwaway ValueAnimator supplies its default interpolator; this happens only while
            // the static field is null.
            ValueAnimator animator = new ValueAnimator();
            sharedInterpolator = animator.getInterpolator();
        }
        holder.itemView.animate().setInterpolator(sharedInterpolator);
        endAnimation(holder);
        cancelRunningLayoutAnimators();
    }

    /**
     * Cancels the running add and remove animators.
     */
    public void cancelRunningLayoutAnimators() {
        // Nothing is cancelled unless isRunning reports queued or tracked work. Cancelling fires
        // the animators' cancel and then end callbacks, which reset and finish their holders; the
        // fields are set to null afterwards.
        boolean isRun = isRunning();
        if (isRun) {
            boolean isRuning = false;
            if (addAnimator != null) {
                isRuning = addAnimator.isRunning();
            }
            if (isRuning) {
                addAnimator.cancel();
                addAnimator = null;
            }

            isRuning = false;
            if (removeAnimator != null) {
                isRuning = removeAnimator.isRunning();
            }
            if (isRuning) {
                removeAnimator.cancel();
                removeAnimator = null;
            }
        }
    }

    /**
     * Walks backwards and removes a ChangeInfo once both halves have been ended; an entry with
     * only one half ended stays for the other.
     */
    public final void removeChangeForHolder(List changeList, RecyclerView.ViewHolder item) {
        for (int i = changeList.size() - 1; i >= 0; i--) {
            ChangeInfo change = (ChangeInfo) changeList.get(i);
            boolean end = endChangeForHolder(change, item);
            if (end && ChangeInfo.getOldHolder(change) == null && ChangeInfo.getNewHolder(change) == null) {
                changeList.remove(change);
            }
        }
    }

    /**
     * Listener for remove and move animation.
     */
    public class RemoveAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * The three lists are the same objects the remove animator's end callback clears.
         */
        public List removeHolders;

        public List moveHolders;

        public List changeHolders;

        public RemoveAnimationUpdateListener(List removeList, List moveList, List changeList) {
            this.removeHolders = removeList;
            this.moveHolders = moveList;
            this.changeHolders = changeList;
        }

        /**
         * Each frame, clipHeight = groupHeight times the ratio is the part of each run already
         * collapsed, counted from the bottom. A row wholly below that line is hidden, the row it
         * crosses is clipped to its remaining height, and rows above are left alone. Example: run
         * height 230 at ratio 0.5 gives clipHeight 115; the bottom row (offset 0, 80 px) is
         * hidden, the middle row (offset 80, 50 px) keeps 15 px and the top row (offset 130) is
         * untouched.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animationRatio = (float) animation.getAnimatedValue();
            for (int i = 0; i < removeHolders.size(); i++) {
                CardViewInfo cardInfo = (CardViewInfo) removeHolders.get(i);
                if (cardInfo == null || cardInfo.getHolder() == null || cardInfo.getHolder().itemView == null) {
                    continue;
                }
                int clipHeight = (int) (cardInfo.getGroupHeight() * animationRatio);
                if (clipHeight < cardInfo.getOffset()) {
                    continue;
                }
                if (clipHeight >= cardInfo.getOffset() + cardInfo.getHeight()) {
                    cardInfo.getHolder().itemView.setAlpha(0);
                    cardInfo.getHolder().itemView.setClipBounds(null);
                } else {
                    Rect clipRect = new Rect(0, 0, cardInfo.getHolder().itemView.getWidth(),
                            cardInfo.getHeight() - clipHeight + cardInfo.getOffset());
                    // With firstCardFixed, the first entry stops being clipped once its visible
                    // part is within cornerRadius, so its last clip stays.
                    if (firstCardFixed && i == 0 && clipRect.bottom <= cornerRadius) {
                        continue;
                    }
                    cardInfo.getHolder().itemView.setClipBounds(clipRect);
                    Drawable drawable = cardInfo.getHolder().itemView.getBackground();
                    boolean isCardDrawable = drawable instanceof HnCardDrawable;
                    if (isCardDrawable) {
                        ((HnCardDrawable) drawable).setBlurSwitch(
                            createBlurSwitch(cardInfo.getHolder().itemView));
                    }
                    // Only runs that end a card clip the card corners, and they also reach into
                    // the previous row through applyRemoveCardClip.
                    if (cardInfo.isBottom() && isCardDrawable) {
                        ((HnCardDrawable) drawable).prepareClip(clipRect.bottom, false, false);
                        applyRemoveCardClip(removeHolders, clipRect.bottom, i);
                        // In the last cornerRadius pixels of the collapse, the changes switch to
                        // their new views and reshape their corners using the height still left.
                        if (cardInfo.getGroupHeight() - clipHeight < cornerRadius) {
                            int bottom = cardInfo.getGroupHeight() - clipHeight;
                            for (ChangeInfo changeInfo : (List<ChangeInfo>) changeHolders) {
                                ChangeInfo.getOldHolder(changeInfo).itemView.setAlpha(0);
                                ChangeInfo.getNewHolder(changeInfo).itemView.setAlpha(1);
                                updateChangeHolder(changeInfo, bottom);
                            }
                        }
                    }
                }
            }
            // Changes and moves are translated after the removals so they follow the same ratio in
            // the same frame.
            updateChangeTranslations(removeHolders, changeHolders, animationRatio);
            HnCardDefaultItemAnimator.this.updateMoveTranslations(removeHolders, changeHolders, moveHolders,
                    animationRatio);
        }

    }

    /**
     * Listener for add animation.
     */
    public class AddAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Makes the -1 reshape of the changes happen once, on the first frame with a non-zero
         * ratio.
         */
        public boolean groupStarted = false;

        public List addHolders;

        public List moveHolders;

        public List changeHolders;

        /**
         * True when the remove animator owns the moves and changes, so this listener leaves them
         * alone.
         */
        public boolean grouped = false;

        public AddAnimationUpdateListener(List addList, List moveLists, List changeAddLists, boolean isGrouped) {
            this.addHolders = addList;
            this.moveHolders = moveLists;
            this.changeHolders = changeAddLists;
            this.grouped = isGrouped;
        }

        /**
         * Reveals from the top, in reverse of the remove listener: clipHeight is the revealed
         * height of each run, a row wholly above it is shown unclipped, and the row it crosses is
         * shown clipped to clipHeight - offset. Rows below stay at the alpha 0 set in animateAdd.
         * Example: heights 100 and 50 at ratio 0.8 give clipHeight 120; the first row is fully
         * shown and the second shows 20 px.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animationRatio = (float) animation.getAnimatedValue();
            for (int i = 0; i < addHolders.size(); i++) {
                CardViewInfo cardInfo = (CardViewInfo) addHolders.get(i);
                if (cardInfo == null || cardInfo.getHolder() == null || cardInfo.getHolder().itemView == null) {
                    continue;
                }
                int clipHeight = (int) (cardInfo.getGroupHeight() * animationRatio);
                if (clipHeight < cardInfo.getOffset()) {
                    continue;
                }
                if (clipHeight >= cardInfo.getOffset() + cardInfo.getHeight()) {
                    cardInfo.getHolder().itemView.setAlpha(1);
                    cardInfo.getHolder().itemView.setClipBounds(null);
                } else {
                    cardInfo.getHolder().itemView.setAlpha(1);
                    Rect clipRect = new Rect(0, 0, cardInfo.getHolder().itemView.getWidth(),
                            clipHeight - cardInfo.getOffset());
                    cardInfo.getHolder().itemView.setClipBounds(clipRect);
                    Drawable drawable = cardInfo.getHolder().itemView.getBackground();
                    boolean isCardDrawable = drawable instanceof HnCardDrawable;
                    if (isCardDrawable) {
                        ((HnCardDrawable) drawable).setBlurSwitch(
                            createBlurSwitch(cardInfo.getHolder().itemView));
                    }
                    if (cardInfo.isBottom() && isCardDrawable) {
                        ((HnCardDrawable) drawable).prepareClip(clipRect.bottom, false, false);
                        applyCardClip(addHolders, clipRect.bottom, i);
                    }
                }
            }

            if (!groupStarted && animationRatio != 0 && changeHolders.size() > 0) {
                for (Object changeItem : changeHolders) {
                    updateChangeHolder((ChangeInfo) changeItem, -1);
                }
                groupStarted = true;
            }

            if (!grouped) {
                if (changeHolders.size() > 0) {
                    // addHolders is not empty here because runAddAnimations returns early for an
                    // empty list; the revealed height of the first run drives the change corners.
                    updateAddChangeTranslations(addHolders, changeHolders, animationRatio,
                            (int) (((CardViewInfo) addHolders.get(0)).getGroupHeight() * animationRatio));
                }

                if (moveHolders.size() > 0) {
                    for (Object moveItem : moveHolders) {
                        // translationY goes from -height to 0, undoing the offset set in
                        // animateMove, and added rows captured below the move's target ride along.
                        // Example: height 60 at ratio 0.25 gives -45.
                        int height = MoveInfo.getToY((MoveInfo) moveItem) - MoveInfo.getFromY((MoveInfo) moveItem);
                        ((MoveInfo) moveItem).holder.itemView.setTranslationY(height * (animationRatio - 1));
                        for (Object addItem : addHolders) {
                            if (addItem == null || ((CardViewInfo) addItem)
                                    .getHolder() == null) {
                                continue;
                            }
                            if (MoveInfo.getToY((MoveInfo) moveItem) < ((CardViewInfo) addItem)
                                    .getY()) {
                                ((CardViewInfo) addItem)
                                        .getHolder().itemView.setTranslationY(height * (animationRatio - 1));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Slides each change with a vertical delta over the add animation, then handles the crossfade
     * and corners of the first or last change. deltaY = toY - fromY and translateDelta = deltaY
     * times the ratio; for a PreferenceGroupAdapter the new view takes translateDelta and the old
     * view translateDelta - deltaY, otherwise the other way round. Example: deltaY 60 at ratio 0.5
     * gives 30 and -30.
     */
    public final void updateAddChangeTranslations(List addHolders, List changeHolders, float animationRatio,
            int value) {
        if (changeHolders.isEmpty()) {
            return;
        }
        for (Object changeItem : changeHolders) {
            if (ChangeInfo.getFromY((ChangeInfo) changeItem) != ChangeInfo.getToY((ChangeInfo) changeItem)) {
                int deltaY = ChangeInfo.getToY((ChangeInfo) changeItem) - ChangeInfo
                    .getFromY((ChangeInfo) changeItem);
                float translateDelta = deltaY * animationRatio;
                if (recyclerView != null && recyclerView.getAdapter() instanceof PreferenceGroupAdapter) {
                    ChangeInfo.getNewHolder((ChangeInfo) changeItem).itemView.setTranslationY(translateDelta);
                    ChangeInfo.getOldHolder((ChangeInfo) changeItem).itemView
                        .setTranslationY(translateDelta - deltaY);
                } else {
                    ChangeInfo.getNewHolder((ChangeInfo) changeItem).itemView
                        .setTranslationY(translateDelta - deltaY);
                    ChangeInfo.getOldHolder((ChangeInfo) changeItem).itemView.setTranslationY(translateDelta);
                }
                if (firstCardFixed) {
                    continue;
                }
                // Unless firstCardFixed, added rows captured below the change's target share the
                // offset translateDelta - deltaY.
                for (Object addItem : addHolders) {
                    if (addItem == null || ((CardViewInfo) addItem).getHolder() == null) {
                        continue;
                    }
                    if (((CardViewInfo) addItem).getY() > ChangeInfo
                        .getToY((ChangeInfo) changeItem)) {
                        ((CardViewInfo) addItem).getHolder().itemView
                            .setTranslationY(translateDelta - deltaY);
                    }
                }
            }
        }

        // With firstCardFixed, once the revealed height reaches cornerRadius the first change
        // switches to its new view; otherwise the last change has its corners clipped.
        if (firstCardFixed && value >= cornerRadius) {
            ChangeInfo.getOldHolder((ChangeInfo) changeHolders.get(0)).itemView.setAlpha(0);
            ChangeInfo.getNewHolder((ChangeInfo) changeHolders.get(0)).itemView.setAlpha(1);
        } else {
            updateChangeCardClip((ChangeInfo) changeHolders.get(changeHolders.size() - 1), value, animationRatio);
        }
    }

    /**
     * Reshapes the old view of a change during the add animation, with value the revealed height.
     * Past 90 % of the animation the new view replaces the old one and the full bottom corners
     * return. Before that, only single cards and bottom rows are touched: bottom corners are
     * flattened and clipped by cornerRadius - value while value is below the radius, and by 0
     * after.
     */
    public final void updateChangeCardClip(ChangeInfo change, int value, float animatedValue) {
        View mOldHolder = ChangeInfo.getOldHolder(change).itemView;
        View mNewHolder = ChangeInfo.getNewHolder(change).itemView;

        if (animatedValue > 0.9f) {
            mOldHolder.setAlpha(0);
            mNewHolder.setAlpha(1);
        }

        Drawable currentDrawable = mOldHolder.getBackground();
        if (!(currentDrawable instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable drawable = (HnCardDrawable) currentDrawable;
        int type = drawable.getCornerType();

        // only single cards (0) and bottom items (3) get their corners animated
        if (type != 3 && type != 0) {
            return;
        }
        if (type == 0) {
            drawable.setCornerRadii(cornerRadius, cornerRadius, 0, 0);
        } else if (type == 3) {
            drawable.setCornerRadii(0, 0, 0, 0);
        }
        drawable.setBlurSwitch(createBlurSwitch(mOldHolder));
        if (value < cornerRadius) {
            drawable.prepareClip((int) (cornerRadius - value), true, true);
        } else {
            drawable.prepareClip(0, true, true);
        }
        if (animatedValue > 0.9f) {
            if (type == 0) {
                drawable.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            } else if (type == 3) {
                drawable.setCornerRadii(0, 0, cornerRadius, cornerRadius);
            }
        }
    }

    /**
     * For an add run that ends a card, clips the drawable of the entry before index by
     * cornerRadius - value while the revealed part is below the radius, and by 0 after. Unlike
     * applyRemoveCardClip it runs at every height and passes true as the last argument.
     */
    public final void applyCardClip(List addList, int value, int index) {
        RecyclerView.ViewHolder holder;
        View mView = null;
        Drawable drawable = null;
        if (index - 1 >= 0) {
            holder = ((CardViewInfo) addList.get(index - 1)).getHolder();
            if (holder != null) {
                mView = holder.itemView;
            }
            if (mView == null) {
                return;
            }
            drawable = mView.getBackground();
            if (!(drawable instanceof HnCardDrawable)) {
                return;
            }
            HnCardDrawable mDraw = (HnCardDrawable) drawable;
            mDraw.setBlurSwitch(createBlurSwitch(holder.itemView));
            if (value < cornerRadius) {
                mDraw.prepareClip((int) (cornerRadius - value), true, true);
            } else {
                mDraw.prepareClip(0, true, true);
            }
        }
    }

    /**
     * Slides each change with a vertical delta during the remove animation. deltaY = fromY - toY;
     * the new view goes from deltaY to 0 and the old view from 0 to -deltaY, and they swap
     * visibility once the new view is within cornerRadius of its place. Example: fromY 300, toY
     * 240 at ratio 0.7 give deltaY 60 and the new view at 18, which with a radius of 24 triggers
     * the swap.
     */
    public final void updateChangeTranslations(List holders, List changeHolders, final float animatedValue) {
        if (changeHolders.isEmpty()) {
            return;
        }
        for (int i = 0; i < changeHolders.size(); i++) {
            ChangeInfo changeInfo = (ChangeInfo) changeHolders.get(i);
            if (ChangeInfo.getFromY(changeInfo) == ChangeInfo.getToY(changeInfo)) {
                continue;
            }
            int deltaY = ChangeInfo.getFromY(changeInfo) - ChangeInfo.getToY(changeInfo);
            float translatedDeltaY = deltaY * animatedValue;
            ChangeInfo.getNewHolder(changeInfo).itemView.setTranslationY(deltaY - translatedDeltaY);
            ChangeInfo.getOldHolder(changeInfo).itemView.setTranslationY(-translatedDeltaY);
            if (Math.abs(deltaY - translatedDeltaY) <= cornerRadius) {
                ChangeInfo.getOldHolder(changeInfo).itemView.setAlpha(0);
                ChangeInfo.getNewHolder(changeInfo).itemView.setAlpha(1);
            }
            if (firstCardFixed) {
                continue;
            }
            // Unless firstCardFixed, removed rows captured below fromY follow the old view.
            for (Object holder : holders) {
                if (holder == null) {
                    continue;
                }
                if (((CardViewInfo) holder).getHolder() == null) {
                    continue;
                }

                if (((CardViewInfo) holder).getHolder().itemView == null) {
                    continue;
                }
                if (((CardViewInfo) holder).getY() > ChangeInfo.getFromY(changeInfo)) {
                    ((CardViewInfo) holder).getHolder().itemView.setTranslationY(-translatedDeltaY);
                }
            }
        }
    }

    /**
     * Each moved view goes from -height to 0 with height = toY - fromY, finishing the offset set
     * in animateMove. When no changes run and the move goes down or nowhere (currentHeight not
     * negative), every row in holders is also shifted by height times the ratio. Example: height
     * 60 at ratio 0.5 puts the moved view at -30 and those rows at 30.
     */
    public final void updateMoveTranslations(List holders, List changeHolders, List moveHolders,
                                        final float animatedValue) {
        if (moveHolders.size() > 0) {
            for (Object moveItem : moveHolders) {
                int height = MoveInfo.getToY((MoveInfo) moveItem) - MoveInfo.getFromY((MoveInfo) moveItem);
                float currentHeight = (1 - animatedValue) * height;
                ((MoveInfo) moveItem).holder.itemView.setTranslationY(-currentHeight);
                if (changeHolders.size() != 0 || currentHeight < 0) {
                    continue;
                }
                for (Object removeItem : holders) {
                    if (removeItem == null || ((CardViewInfo) removeItem)
                            .getHolder() == null) {
                        continue;
                    }
                    if (((CardViewInfo) removeItem)
                            .getHolder().itemView == null) {
                        continue;
                    }
                    ((CardViewInfo) removeItem)
                            .getHolder().itemView.setTranslationY(height * animatedValue);
                }
            }
        }
    }
}
