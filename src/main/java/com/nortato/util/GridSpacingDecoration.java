/*
 * Adds spacing around RecyclerView grid items by filling each item's offset Rect from its adapter
 * position and column. The constructor converts spacing from dp to pixels once, using the
 * application Context's display density. With includeEdge the outer edges get spacing too; without
 * it only the gaps between items do. The left and right shares are split by column so that every
 * column gets roughly the same total horizontal offset, with integer division rounding it by a
 * pixel at most.
 */
package com.nortato.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount = 1;
    private int spacing;

    private boolean includeEdge = false;
    private int orientation = RecyclerView.VERTICAL;
    private boolean hasHeader = false;

    /**
     * spanCount is used as a divisor and as a modulus, so it must be positive; spacing is given in
     * dp.
     */
    public GridSpacingDecoration(int spanCount, float spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = dpToPx(spacing);
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // With a header at position 0, the items after it count from 0 for the column and
        // first-row checks; the header itself keeps position 0.
        if (hasHeader && position > 0) {
            position -= 1;
        }
        int column = position % spanCount; // item column


        if (this.orientation == RecyclerView.VERTICAL) {//垂直方向
            if (includeEdge) {
                // Example with spanCount 3 and 30 px spacing: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, column 2 gets 10 and 30. Each inner gap is then 10+20
                // or 20+10 = 30, and each outer edge is 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, and every row gets a bottom one, so
                // adjacent rows are separated by the spacing exactly once.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Example with spanCount 3 and 30 px spacing: column 0 gets left 0 and right 20,
                // column 1 gets 10 and 10, column 2 gets 20 and 0. The inner gaps are 30 and the
                // outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Every row but the first gets a top offset, so there is no space above the first
                // row or below the last one.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            if (includeEdge) {
                // Each item gets half the spacing on both sides, so neighbours sit one spacing
                // apart and the outer edges get half of it; an odd pixel count is rounded down.
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;

            } else {
                // Without edges, the first item has no left offset, and only items from position
                // spanCount onward get a right offset.
                if (position > 0) {
                    outRect.left = spacing / 2;
                }
                if (position >= spanCount) {
                    outRect.right = spacing / 2;
                }

            }
        }

    }

    private int dpToPx(float dp) {
        Resources r = AppContextHolder.getAppContext().getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dp at density 2.75 is
        // 13.75, which becomes 14.
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }
}
