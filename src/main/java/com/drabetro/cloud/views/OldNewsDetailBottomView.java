/*
 * Builds a single share button at the end of a horizontal bar and tracks whether a news detail has
 * been bound. initBottomView creates the button, and bindNewsDetail supplies the detail and the
 * activity. Both call refreshView, which dims the button to 40% opacity until a detail exists. A
 * tap then either shares through ShareUtils or asks the listener to reload.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.share.ShareUtils;

import xy.jxtvcn.nortato.R;

/**
 * 详情页（专题页）底部栏：分享按钮。详情绑定之后分享它（类型是setNewItem给的资讯的appId）；还没有详情时请页面重新加载（BottomViewListener.onReload）。
 */
public class OldNewsDetailBottomView extends LinearLayout {

    private NewItem newItem;
    private NewsDetailEntity detail;
    private Activity activity;
    private BottomViewListener listener;
    private TextView shareView;

    public OldNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void initBottomView() {
        // Clearing first lets initBottomView run again without adding a second button.
        removeAllViews();
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        shareView = new TextView(getContext());
        shareView.setText(R.string.txicon_share_44);
        // These padding values are raw pixels, not dp.
        shareView.setPadding(40, 24, 40, 24);
        shareView.setOnClickListener(v -> share());
        addView(shareView);
        refreshView();
    }

    public void setNewsDetailBottomViewListener(BottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * activity为空时用这个View所在的Activity；rootView是详情页的根视图
     */
    public void bindNewsDetail(Activity activity, NewsDetailEntity detail, View rootView) {
        // The fallback casts the view's context, so it works only when the view was inflated with
        // an Activity context; any other context throws ClassCastException.
        this.activity = activity != null ? activity : (Activity) getContext();
        this.detail = detail;
        refreshView();
    }

    /**
     * 分享按钮在详情绑定之后才是可用的样子
     */
    public void refreshView() {
        // shareView is null until initBottomView runs. A detail bound earlier still shows
        // correctly, because initBottomView also calls refreshView.
        if (shareView != null) {
            shareView.setAlpha(detail == null ? 0.4f : 1f);
        }
    }

    private void share() {
        if (detail == null) {
            if (listener != null) {
                listener.onReload();
            }
            return;
        }
        if (newItem != null) {
            // The item's appId overwrites the detail's own value before sharing. Without
            // setNewItem, the detail keeps the appId it came with.
            detail.appId = newItem.getAppid();
        }
        // activity is set only by bindNewsDetail, which is also what makes detail non-null, so it
        // is present whenever this line runs.
        ShareUtils.share(activity, detail, null);
    }

    /**
     * This is a non-static inner class with an empty onReload. Callers create it through a view
     * instance, as view.new BottomViewListener() { ... }, and override onReload.
     */
    public class BottomViewListener {
        public void onReload() {
        }
    }
}
