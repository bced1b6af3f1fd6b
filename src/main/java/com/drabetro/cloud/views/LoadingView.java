/*
 * An overlay holding a centred spinner and a full-size message text, where show decides which of
 * the two is visible. startLoading shows the spinner, while loadFailed, showFailed and showEmpty
 * show a message; stopLoading, loadSuccess and hide all just set the view gone.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import xy.jxtvcn.nortato.R;

/**
 * 加载中 / 加载失败的提示层
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay starts gone and appears only after an explicit call.
        stopLoading();
    }

    public void startLoading() {
        // A message id of 0 leaves the previous text unchanged, but the text is hidden while the
        // spinner shows.
        show(true, 0);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    public void loadFailed() {
        show(false, R.string.load_failed_please_retry);
    }

    public void loadSuccess() {
        stopLoading();
    }

    public void hide() {
        stopLoading();
    }

    public void showEmpty() {
        show(false, R.string.no_content);
    }

    public void showFailed() {
        loadFailed();
    }

    /**
     * 失败提示被点击时回调（重试）
     */
    public void setFailedClickListener(FailedClickListener listener) {
        // Only the message text is clickable. Failure and empty both use that text, so the
        // listener fires in either case.
        messageView.setOnClickListener(v -> listener.onFailedClick());
    }

    public interface FailedClickListener {
        void onFailedClick();
    }

    private void show(boolean loading, int messageId) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        // A zero id keeps the previous text rather than clearing it.
        if (messageId != 0) {
            messageView.setText(messageId);
        }
    }
}
