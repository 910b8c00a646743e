/*
 * PreferenceCategory that serves as a card and remembers its first and last visible children. It
 * reads hnCardType with a default of 1, not -1. Its children therefore resolve their position
 * against a fixed category type, and 4 must be set for the first child to get its own type. Each
 * hierarchy change schedules edgeUpdater on the handler. The refresh later moves the current edge
 * children into the previous fields and rescans them through the same CardEffectPolicy scans that
 * children use.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * 该Layout被设计用于承载Preference。
 * 布局属性见:{@link com.hihonor.uikit.hwrecyclerview.R.styleable#HwCardPreference Magic风格资源属性}.
 * 示例代码:
 * <pre class="prettyprint">
 *  &#060;com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory
 *        android:key="parent_preference"
 *        android:title="@string/title_parent_preferences"&#062
 *
 *      &#060;com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference
 *       android:key="child_preference_1"
 *       android:title="@string/title_child_preference" /&#062
 *
 *      &#060;com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference
 *       android:key="child_preference_2"
 *       android:summary="@string/summary_child_preference"
 *       android:title="@string/title_child_preference" /&#062
 * &#060/com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory&#062
 * </pre>
 */
public class HnCardPreferenceCategory extends PreferenceCategory implements HnPreferenceCardCallBack {
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the category must
     * be built on a thread with a looper. Refreshes then run on that thread.
     */
    public Handler handler = new Handler();

    public CardEffectPolicy policy;

    /**
     * Written only by updateEdgePreferences. Null before its first run or while no child is
     * visible.
     */
    public Preference firstPreference;

    public Preference lastPreference;

    /**
     * Keep the values the current edge fields held just before the latest refresh.
     */
    public Preference previousFirstPreference;

    public Preference previousLastPreference;

    /**
     * A single shared instance is needed because removeCallbacks matches by identity. A new
     * Runnable per post would not cancel pending ones.
     */
    public Runnable edgeUpdater = new Runnable() {
        @Override
        public void run() {
            HnCardPreferenceCategory.this.updateEdgePreferences();
        }
    };

    public HnCardPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardPreferenceCategoryStyle);
    }

    public HnCardPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);
        // With the default 1, every visible child except the last reports 2 and the last reports
        // 3. The category itself never falls back to positional computation unless XML sets -1.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType,
                1);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        array.recycle();
        // The category owns a policy too, both for its own getters and for the scan methods used
        // by updateEdgePreferences.
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardPreferenceCategory);
    }

    @Override
    public void notifyHierarchyChanged() {
        // 移除尚未执行的刷新任务后重新post，首尾子项在当前消息处理完成之后才刷新。
        handler.removeCallbacks(edgeUpdater);
        handler.post(edgeUpdater);
        // The superclass notification runs at once, before the posted refresh, so anything it
        // triggers still sees the old edge fields. Three notifications in one message leave only
        // one pending refresh.
        super.notifyHierarchyChanged();
    }

    /**
     * 获取分隔线开始边界距离
     *
     * @return 分隔线开始边界距离
     */
    @Override
    public final int getDividerPaddingStart() {
        return policy.getDividerPaddingStart();
    }

    /**
     * 获取分隔线结束边界距离
     *
     * @return 分隔线结束边界距离
     */
    @Override
    public final int getDividerPaddingEnd() {
        return policy.getDividerPaddingEnd();
    }

    /**
     * 获取当前Item归属的卡片的卡片类型
     *
     * @return 卡片类型
     */
    @Override
    public final int getCardType() {
        // This value is what CardEffectPolicy.computeCardType reads from the parent to pick the
        // mapping for each child.
        return policy.getCardType();
    }

    /**
     * 刷新首尾可见的child，并记录上一次的首尾child
     */
    public final void updateEdgePreferences() {
        // The old values must be copied before the fields are overwritten; reversing the order
        // would make previous equal current.
        previousFirstPreference = firstPreference;
        previousLastPreference = lastPreference;
        firstPreference = policy.findFirstVisible(this);
        lastPreference = policy.findLastVisible(this);
    }
}
