/*
 * Sets the source label, media icon and type label of one news list item from its appId, looking
 * the type name up in two parallel arrays.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import xy.jxtvcn.nortato.R;

/**
 * 资讯的类型标签
 */
public class ItemTagUtils {

    /** appId和它的类型名；-2是广告 */
    private static final int[] APP_IDS = {-2, 700, 308, -9, 1, 2, 3, 4, 5, 8, 10, 11, 12, 13};
    /**
     * This array runs parallel to APP_IDS: the resource at index i names the appId at index i.
     * Both arrays must therefore keep the same length and order.
     */
    private static final int[] NAMES = {R.string.ad, R.string.political_official_account, R.string.platform_account,
            R.string.stick, R.string.hot_article, R.string.gallery, R.string.link, R.string.video, R.string.audio,
            R.string.vote, R.string.special, R.string.live, R.string.activity, R.string.survey};

    /**
     * typeNameView显示appId的类型名（颜色colorRes），没有类型名的appId隐藏它；appTypeIcon只在视频、音频和直播上显示；
     * hideSource为true时隐藏来源
     */
    public static void setItemTag(Context context, TextView sourceView, ImageView appTypeIcon, TextView typeNameView,
                                  int appId, int colorRes, boolean hideSource) {
        sourceView.setVisibility(hideSource ? View.GONE : View.VISIBLE);
        appTypeIcon.setVisibility(appId == 4 || appId == 5 || appId == 11 ? View.VISIBLE : View.GONE);
        // The label is hidden first. An appId missing from APP_IDS therefore leaves it hidden, and
        // a reused view drops a label left over from an earlier item.
        typeNameView.setVisibility(View.GONE);
        // The loop does not stop at a match. With appId 308, index 2 sets the platform_account
        // name and colour.
        for (int i = 0; i < APP_IDS.length; i++) {
            if (APP_IDS[i] == appId) {
                typeNameView.setText(NAMES[i]);
                typeNameView.setTextColor(ContextCompat.getColor(context, colorRes));
                typeNameView.setVisibility(View.VISIBLE);
            }
        }
    }
}
