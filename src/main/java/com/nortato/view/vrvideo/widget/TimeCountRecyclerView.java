/*
 * Shows a pre-live countdown as a horizontal row of single characters under a tip text, or a
 * live-ended message instead. startCountdown cancels any running timer and then ticks once a
 * second. On each tick it recomputes the time left from the wall clock against an end time in
 * seconds and splits the formatted string into characters for the inner adapter. It stops and
 * notifies the listener once the end time is reached. cancelCountdown stops ticking without
 * notifying.
 */
package com.nortato.view.vrvideo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.utils.LogUtils;
import com.cmstopcloud.librarys.utils.DensityUtil;
import com.nortato.util.StringUtils2;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xy.jxtvcn.nortato.R;

public class TimeCountRecyclerView extends LinearLayout {

    private RecyclerView timeList;
    private TextView     tipText;

    private TimeCharAdapter timeAdapter;

    /**
     * Holds the running one-second timer, or null when none runs. startCountdown and
     * cancelCountdown both clear it, so only one timer ticks at a time.
     */
    private Subscription countdownSubscription;

    public TimeCountRecyclerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TimeCountRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TimeCountRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_time_countdown, this);

        tipText = findViewById(R.id.tv_live_tip_text);
        // Alpha 200 of 255 keeps the tip background slightly translucent.
        tipText.getBackground().setAlpha(200);

        timeList = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal so the characters sit side by side like a clock.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeList.setLayoutManager(layoutManager);

        timeAdapter = new TimeCharAdapter();
        timeList.setAdapter(timeAdapter);
    }

    public void showLiveEnded() {
        tipText.setText(R.string.live_end);
        // getDimension returns pixels, which px2sp converts back because setTextSize takes sp by
        // default.
        tipText.setTextSize(DensityUtil.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_25)));
        timeList.setVisibility(GONE);
    }

    // endTime is in seconds
    public void startCountdown(final long endTime, final CountdownEndListener listener) {
        tipText.setTextSize(DensityUtil.px2sp(getContext(), getContext().getResources().getDimension(R.dimen.sp_12)));
        tipText.setText(R.string.live_start_time_countdown);
        timeList.setVisibility(VISIBLE);

        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        // interval(0, 1 s) emits the first tick at once, so the display fills without a one-second
        // delay. Ticks are generated on the io scheduler and delivered on the main thread, where
        // the adapter is updated.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                    onTick((Long) o);
                }

                public void onTick(Long tick) {
                    try {
                        // The time left is recomputed from the clock on every tick rather than
                        // counted from the tick number, so late ticks do not make the display
                        // drift.
                        String remaining = formatRemaining(endTime);
                        List<String> timeChar = new ArrayList<>();
                        // Each character becomes one adapter item; for 02:05 the list is 0, 2, :,
                        // 0, 5.
                        for (int i = 0; i < remaining.length(); ) {
                            timeChar.add(remaining.substring(i, i + 1));
                            i++;
                        }

                        timeAdapter.setNewData(timeChar);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logError(e.getMessage() + "   |   " + e.getLocalizedMessage());
                    }
                    // Once the end time, in seconds since the epoch, is reached, the timer is
                    // unsubscribed so no further ticks arrive, and the listener fires once.
                    if (endTime <= System.currentTimeMillis() / 1000) {
                        countdownSubscription.unsubscribe();
                        countdownSubscription = null;

                        if (listener != null) listener.start();
                    }
                }
            });
    }

    public void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    private String formatRemaining(long endTime) {
        long now = System.currentTimeMillis() / 1000;
        long remaining = endTime - now;

        // A time at or past the end shows 00:00 rather than negative values.
        if (remaining <= 0) return "00:00";

        // Example: 3725 s left gives 1 h, 2 min and 5 s, formatted as 01:02:05, while 125 s left
        // gives 02:05. Hours are not capped, so 100 hours prints as 100.
        int seconds = (int) (remaining % 60);
        int minutes = (int) ((remaining / 60) % 60);
        int hours = (int) (remaining / 3600);

        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.getDefault());

        if (hours > 0)
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        else
            return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public interface CountdownEndListener {
        void start();
    }

    private class TimeCharAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TimeCharAdapter() {
            super(R.layout.item_time_countdown);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindTimeChar(helper, item);
        }

        /**
         * A colon item shows the dot layout instead of text; every other item shows its character
         * in the text view.
         */
        protected void bindTimeChar(BaseViewHolder helper, String value) {
            LinearLayout pointLayout = helper.getView(R.id.ll_time_point);
            TextView timeText = helper.getView(R.id.tv_time);
            if (!StringUtils2.isContentEqual(":", value)) {
                pointLayout.setVisibility(GONE);
                timeText.setVisibility(VISIBLE);
                timeText.setText(value);
            } else {
                pointLayout.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
            }
        }
    }
}
