package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.nortato.view.tvlive.BroadcastDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xy.jxtvcn.nortato.R;

public class ActivityUtils {

    /**
     * 打开页面；withAnimation为true时按animationType设置切换动画（0打开，1关闭）
     */
    public static void startActivityWithAnimation(Context context, Intent intent, int animationType, boolean withAnimation) {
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

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color);
    }

    /**
     * 用户行为积分：登录用户的行为（type如SYS_LOGIN）记给CMS；未登录时不记
     */
    public static void getIntegarl(Context context, String type) {
        String memberId = AccountUtils.getMemberId(context);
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
