/*
 * Builds a NewItem from the play intent for statistics.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;

import com.drabetro.cloud.entities.NewItem;

/**
 * 影视播放详情，由"更多"和筛选结果打开：extras contentid（int）、category、menuid、share_menu_site_id，
 * 拆条的还有isChaiSang；getNewItem把内容id和分类交给统计
 */
public class PlayActivity extends Activity {
    public NewItem getNewItem() {
        NewItem item = new NewItem();
        // A missing contentid becomes "0", since getIntExtra defaults to 0.
        item.setContentid(String.valueOf(getIntent().getIntExtra("contentid", 0)));
        // Null when no category extra was passed.
        item.setCategory(getIntent().getStringExtra("category"));
        return item;
    }
}
