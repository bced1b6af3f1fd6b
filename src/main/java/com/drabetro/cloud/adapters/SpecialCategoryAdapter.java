package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

/**
 * 专题的分类格子：每格一个标签名，选中的一格用主题色；点一格时告诉监听者它的位置
 */
public class SpecialCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();
    /**
     * Index of the highlighted cell. It is reset to 0 by setList and otherwise changes only on a
     * click.
     */
    private int selected;
    private OnCategoryClickListener listener;

    public SpecialCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * 新的标签列表，选中回到第一格
     */
    public void setList(Context context, List<String> list) {
        this.context = context;
        // list must not be null, since getCount calls size() on it directly.
        this.list = list;
        selected = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. Only the text, color and click listener are
        // rebound below, so the gravity and height set at creation must suit every cell.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP)));
        }
        cell.setText(list.get(position));
        cell.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.theme_color : R.color.color_666666));
        // The listener is replaced on every bind so that the captured position matches this cell.
        // selected is updated before the callback runs.
        cell.setOnClickListener(v -> {
            selected = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onCategoryClick(position);
            }
        });
        return cell;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
