package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.activities.DetailLinkItemActivity;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.DetailNewsAudioFiveActivity;
import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.activities.DetailNewsVideoFiveActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.activities.SpecialItemActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.managers.NewsDetailDataManager;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.nortato.view.tvlive.BroadcastDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xy.jxtvcn.nortato.R;

public class ActivityUtils {

    /**
     * 打开页面；withAnimation为true时按animationType设置切换动画（0打开，1关闭）
     */
    public static void startActivityWithAnimation(Context context, Intent intent, int animationType, boolean withAnimation) {
        // Starting from a non-Activity context such as the Application requires NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (withAnimation) {
            AnimationUtil.setActivityAnimation(context, animationType);
        }
    }

    /**
     * 打开广播播放页，播放列表list中的第position个
     */
    public static void startBroadcastDetailActivity(Context context, List<TvBroadcastItemEntity> list, int position) {
        Intent intent = new Intent(context, BroadcastDetailActivity.class);
        // The list is copied into an ArrayList because putExtra needs a Serializable. Each
        // TvBroadcastItemEntity must be Serializable too for the Intent to be delivered.
        intent.putExtra("default_content", (Serializable) new ArrayList<>(list));
        intent.putExtra("default_position", position);
        startActivityWithAnimation(context, intent, 0, true);
    }

    /**
     * 写评论的页面；评论对象和草稿由调用方放进extras
     */
    public static Intent getCommentFloorIntent(Context context) {
        return new Intent(context, ReplyCommentActivity.class);
    }

    /**
     * 打开一条资讯的详情页，详情页的列表只有这一条
     */
    public static void startNewsDetailActivity(Context context, NewItem item) {
        // The item is opened as position 0 of a one-item list.
        startNewsDetailActivity(context, 0, Collections.singletonList(item));
    }

    /**
     * 打开列表items里第position条的详情页；列表交给NewsDetailDataManager，详情页可以在其中切换
     */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> items) {
        NewsItemEntity entity = new NewsItemEntity();
        entity.setPosition(position);
        entity.setLists(items);
        // The whole list travels through the NewsDetailDataManager singleton, not the Intent, and
        // is set before the page starts.
        NewsDetailDataManager.getInstance().setNewsItemEntity(entity);
        // items.get throws if position is out of range, and at that point the manager already
        // holds the new entity.
        startNewsDetailActivity(context, new Intent(), new Bundle(), items.get(position), false);
    }

    /**
     * 按appId打开资讯的详情页（2图集，3链接，4视频，5音频，10专题，11直播，其他文章），资讯在extra "newItem"里，
     * extras一起带上；showTopicPv为true时详情页显示专题的阅读数
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle extras, NewItem item, boolean showTopicPv) {
        // The caller's extras are modified in place. These two keys overwrite any entries with the
        // same names.
        extras.putSerializable("newItem", item);
        extras.putBoolean("isShowTopicPv", showTopicPv);
        // Any appid not listed in detailActivity falls back to the article page.
        intent.setClass(context, detailActivity(item.getAppid()));
        intent.putExtras(extras);
        startActivityWithAnimation(context, intent, 0, true);
    }

    private static Class<?> detailActivity(int appId) {
        switch (appId) {
            case 2:
                return DetailPicItemFiveActivity.class;
            case 3:
                return DetailLinkItemActivity.class;
            case 4:
                return DetailNewsVideoFiveActivity.class;
            case 5:
                return DetailNewsAudioFiveActivity.class;
            case 10:
                return SpecialItemActivity.class;
            case 11:
                return DetailLiveActivity.class;
            default:
                return DetailNewsItemFiveActivity.class;
        }
    }

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color);
    }

    /**
     * 用户行为积分：登录用户的行为（type如SYS_LOGIN）记给CMS；未登录时不记
     */
    public static void getIntegarl(Context context, String type) {
        String memberId = AccountUtils.getMemberId(context);
        // No request is sent while the member id is empty.
        if (!TextUtils.isEmpty(memberId)) {
            CTMediaCloudRequest.getInstance().requestIntegarl(memberId, type);
        }
    }

    public static void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
