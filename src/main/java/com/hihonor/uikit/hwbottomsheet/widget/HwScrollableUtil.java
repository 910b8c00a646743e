/*
 * Dispatches on the view's type. RecyclerView and ScrollView give exact pixel distances.
 * AbsListView gives an exact distance only while its first or last item is on screen. Any other
 * view reports only 1 or 0 from canScrollVertically, and null gives 0.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * How far a scrollable child is scrolled away from its start (isFromStart true) or from its end.
 */
public class HwScrollableUtil {
    public static int getScrollOffset(View view, boolean isFromStart) {
        if (view == null) {
            return 0;
        }
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            int offset = recyclerView.computeVerticalScrollOffset();
            // The distance to the end is range minus extent minus offset; for example, range 2000,
            // extent 800 and offset 300 leave 900.
            return isFromStart ? offset : recyclerView.computeVerticalScrollRange()
                    - recyclerView.computeVerticalScrollExtent() - offset;
        }
        if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            if (isFromStart) {
                return scrollView.getScrollY();
            }
            View child = scrollView.getChildAt(0);
            return child == null ? 0 : Math.max(0, child.getBottom() - scrollView.getHeight() - scrollView.getScrollY());
        }
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            if (listView.getChildCount() == 0) {
                return 0;
            }
            if (isFromStart) {
                View first = listView.getChildAt(0);
                // With the first item scrolled off, the exact distance is unknown, so
                // Integer.MAX_VALUE is returned as "far from the start".
                return listView.getFirstVisiblePosition() > 0 ? Integer.MAX_VALUE
                        : listView.getPaddingTop() - first.getTop();
            }
            View last = listView.getChildAt(listView.getChildCount() - 1);
            return listView.getLastVisiblePosition() < listView.getCount() - 1 ? Integer.MAX_VALUE
                    : last.getBottom() - (listView.getHeight() - listView.getPaddingBottom());
        }
        // -1 asks whether the view can scroll toward its start, 1 toward its end.
        return view.canScrollVertically(isFromStart ? -1 : 1) ? 1 : 0;
    }
}
