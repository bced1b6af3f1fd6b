/*
 * Reads the channel entity from the intent, shows its name in a plain TextView, and exposes the
 * entity and the title to callers.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;

/**
 * 电视频道详情：显示intent里"itemEntity"给出的频道
 */
public class TvBroadcastDetailActivity extends AppCompatActivity {

    private TvBroadcastItemEntity currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentItem = (TvBroadcastItemEntity) getIntent().getSerializableExtra("itemEntity");
        TextView nameView = new TextView(this);
        // Without the extra the view stays empty and getCurrentItem returns null.
        if (currentItem != null) {
            nameView.setText(currentItem.getName());
        }
        setContentView(nameView);
    }

    public String getPageName() {
        // Uses the window title, so a null title gives the string "null".
        return String.valueOf(getTitle());
    }

    public TvBroadcastItemEntity getCurrentItem() {
        return currentItem;
    }
}
