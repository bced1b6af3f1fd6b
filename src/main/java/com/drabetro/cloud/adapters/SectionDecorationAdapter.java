package com.drabetro.cloud.adapters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每一项四周画边框：子类按位置给出样式（四边的宽度px和颜色）；
 * 除非setDecorationItem里调了isFirstItemDecoration(true)，第一项不画
 */
public abstract class SectionDecorationAdapter extends RecyclerView.ItemDecoration {

    private boolean firstItemDecoration;
    private final Paint paint = new Paint();

    /**
     * Called for every laid-out child on each offset and draw pass. Returning a
     * SectionDecorationStyle gives that item a border; anything else, including null, gives none.
     */
    public abstract SectionDecorationItem setDecorationItem(int position);

    public void isFirstItemDecoration(boolean firstItemDecoration) {
        this.firstItemDecoration = firstItemDecoration;
    }

    /**
     * Returns null when the view has no adapter position (for example while being removed), when
     * it is position 0 and first-item borders are off, or when the item is not a style.
     */
    private SectionDecorationStyle styleOf(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        SectionDecorationItem item = setDecorationItem(position);
        return (position > 0 || firstItemDecoration) && item instanceof SectionDecorationStyle ? (SectionDecorationStyle) item : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SectionDecorationStyle style = styleOf(view, parent);
        if (style != null) {
            // The offsets equal the border widths, so the child is inset by exactly the space that
            // onDraw paints.
            outRect.set(style.left, style.top, style.right, style.bottom);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            SectionDecorationStyle style = styleOf(child, parent);
            if (style == null) {
                continue;
            }
            paint.setColor(style.color);
            // This is the outer rectangle of the border. For example, a child spanning 0..100 with
            // left 4 and right 4 gives side strips at -4..0 and 100..104.
            int left = child.getLeft() - style.left;
            int top = child.getTop() - style.top;
            int right = child.getRight() + style.right;
            int bottom = child.getBottom() + style.bottom;
            // Only the four strips around the child are painted, never the child's own area. The
            // top and bottom strips span the full outer width, so the corners are covered.
            canvas.drawRect(left, top, right, child.getTop(), paint);
            canvas.drawRect(left, child.getBottom(), right, bottom, paint);
            canvas.drawRect(left, top, child.getLeft(), bottom, paint);
            canvas.drawRect(child.getRight(), top, right, bottom, paint);
        }
    }

    /**
     * 一项的装饰
     */
    public interface SectionDecorationItem {
    }

    /**
     * 边框：四边的宽度（px）和颜色
     */
    public static class SectionDecorationStyle implements SectionDecorationItem {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int color;
    }
}
