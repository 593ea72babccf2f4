/*
 * Adds vertical spacing to list items: every item gets space below, and when includeTop is set,
 * the item at adapter position 0 also gets space above.
 */
package com.velnelio.library_common.other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的间距：每项下面留space；includeTop：第一项上面也留
 */
public class VItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeTop;

    public VItemDecoration(int space, boolean includeTop) {
        this.space = space;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // Only the top offset depends on position; the bottom offset applies to every item.
        if (includeTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
