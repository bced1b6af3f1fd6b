/*
 * A floating audio bar for a list of broadcast items, showing the current item's title, a
 * play/pause button, a close button and a round animated icon. The play state is kept as an action
 * string in currentAction. Each button press redraws the icons and sends a local broadcast with
 * the same action string, which a playback component can react to. Collapsing slides the root
 * layout right by animating its left margin until only the icon shows, and tapping the icon
 * reverses this. Closing runs the collapse, shrinks the icon to nothing, posts MUSIC_STOP on
 * EventBus and then restores the full layout.
 */
package com.nortato.view.tvlive.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.gservice.model.ServiceEvent;
import com.drabetro.cloud.utils.ColorUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ViewUtil;
import com.zt.player.IjkVideoPlayerManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import xy.jxtvcn.nortato.R;

public class BroadcastVoiceControlView extends RelativeLayout implements View.OnClickListener {

    private AppCompatTextView playButton;
    private AppCompatTextView clearButton;
    private AppCompatImageView animImageView;
    private AppCompatTextView titleView;
    /**
     * Holds the last applied action string; it stays null until bindData, onUpdateUI or pauseMusic
     * sets it, and onClick switches on it.
     */
    private String currentAction;
    private int position;
    private List<TvBroadcastItemEntity> items;
    /**
     * True while the bar is slid out to show only the icon; toggleExpand flips it at the start of
     * every run and resetLayout clears it.
     */
    private boolean collapsed = false;
    private View rootLayout;
    private int themeColor;
    private boolean clickEnabled = true;
    /**
     * Left margin at which only the icon and a 4dp gap remain visible; computed in bindData and
     * used as the base by setVoiceReadRootMarginLeft.
     */
    int baseMarginLeft;

    public BroadcastVoiceControlView(Context context) {
        super(context);
        initView(context);
    }

    public BroadcastVoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BroadcastVoiceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Changes only the visuals and sends no broadcast; any action other than the two handled ones
     * is stored but changes nothing on screen.
     */
    public void onUpdateUI(String action) {
        this.currentAction = action;
        switch (action) {
            case "ACTION_OPT_MUSIC_PLAY":
                BgTool.setTextColorAndIcon(getContext(), playButton, R.string.text_icon_play2);
                animImageView.setImageResource(R.drawable.voice_read_play_anim);
                // The cast relies on voice_read_play_anim being an animation-list drawable; it is
                // cast again on every play, so the frames restart each time.
                AnimationDrawable drawable = (AnimationDrawable) animImageView.getDrawable();
                drawable.start();
                break;
            case "ACTION_OPT_MUSIC_PAUSE":
                BgTool.setTextColorAndIcon(getContext(), playButton, R.string.text_icon_pause2);
                animImageView.setImageResource(R.drawable.voice_read_play_anim4);
                break;
        }
    }

    /**
     * Gives the same visuals as onUpdateUI with the pause action, plus the pause broadcast, so
     * callers outside this view can pause in one call.
     */
    public void pauseMusic() {
        currentAction = "ACTION_OPT_MUSIC_PAUSE";
        BgTool.setTextColorAndIcon(getContext(), playButton, R.string.text_icon_pause2);
        animImageView.setImageResource(R.drawable.voice_read_play_anim4);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_OPT_MUSIC_PAUSE"));
    }

    /**
     * Shared by all three constructors; the layout is inflated into this view, so the found
     * children belong to it.
     */
    private void initView(Context context) {
        themeColor = ActivityUtils.getThemeColor(context);
        inflate(context, R.layout.audio_voice_control_view, this);
        rootLayout = findViewById(R.id.voice_root_layout);
        playButton = findViewById(R.id.audio_voice_play);
        playButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(getContext(), playButton, R.string.text_icon_play2);
        // The theme colour is set after the icon call, so it is the final text colour of the play
        // button.
        playButton.setTextColor(themeColor);
        clearButton = findViewById(R.id.audio_voice_clear);
        clearButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(getContext(), clearButton, R.string.text_icon_close);
        animImageView = findViewById(R.id.audio_voice_anim);
        int dimension = getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP);
        animImageView.setBackground(ShapeUtils.createCircleGradientDrawable(dimension, dimension,
                TemplateManager.getGradientThemeColor(context), GradientDrawable.Orientation.LEFT_RIGHT));
        animImageView.setImageResource(R.drawable.voice_read_play_anim4);
        // A tap on the icon always toggles without closing, so it can bring back a bar that was
        // slid out.
        animImageView.setOnClickListener(v -> onAnimClick(v));
        titleView = findViewById(R.id.audio_voice_title);
        // A tap anywhere else on the view opens the detail screen; onExpandUpdate turns
        // clickability off while collapsed.
        setOnClickListener(v -> onTitleClick(v));
    }

    private void onAnimClick(View view) {
        toggleExpand(false);
    }

    private void onTitleClick(View view) {
        // setEnableClick can switch off opening the detail screen without touching the play and
        // close buttons.
        if (!clickEnabled) return;
        ActivityUtils.startBroadcastDetailActivity(getContext(), items, position);
    }

    /**
     * position must be a valid index into items, or get throws. The UI is set to playing without
     * sending any broadcast.
     */
    public void bindData(List<TvBroadcastItemEntity> items, int position) {
        this.items = items;
        this.position = position;
        TvBroadcastItemEntity entity = items.get(position);
        titleView.setText(entity.getName());
        ViewUtil.setMarqueeText(titleView);
        onUpdateUI("ACTION_OPT_MUSIC_PLAY");
        // With a measured width of 300 px, an icon of 40 px and 4dp equal to 8 px, the result is
        // 300 - 40 - 8 = 252. If the view has not been measured yet, both widths are 0 and the
        // result is minus the 4dp gap.
        baseMarginLeft = getMeasuredWidth() - animImageView.getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_voice_play:
                // Resuming sends the play broadcast and also releases the shared
                // IjkVideoPlayerManager instance; pausing only sends the pause broadcast.
                switch (currentAction) {
                    case "ACTION_OPT_MUSIC_PLAY":
                        onUpdateUI("ACTION_OPT_MUSIC_PAUSE");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_OPT_MUSIC_PAUSE"));
                        break;
                    case "ACTION_OPT_MUSIC_PAUSE":
                        onUpdateUI("ACTION_OPT_MUSIC_PLAY");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_OPT_MUSIC_PLAY"));
                        IjkVideoPlayerManager.getInstance().release();
                        break;
                }
                break;
            case R.id.audio_voice_clear:
                // The close button is only visible while expanded, so this toggle always collapses
                // first and then shrinkAndStop shrinks the icon.
                toggleExpand(true);
                break;
        }
    }

    /**
     * The layout params object is changed in place, so requestLayout is enough to apply the new
     * margin without calling setLayoutParams.
     */
    public void setVoiceReadRootMarginLeft(int marginLeft) {
        int margin = baseMarginLeft + marginLeft;
        RelativeLayout.LayoutParams rootParams = (LayoutParams) rootLayout.getLayoutParams();
        rootParams.setMargins(margin, 0, 0, 0);
        requestLayout();
    }

    /**
     * close only matters once the slide ends. With the widths traced in bindData, a collapse
     * animates the left margin from 0 to 252 over 500 ms, and an expand animates it from 252 back
     * to 0.
     */
    public void toggleExpand(final boolean close) {
        final int rootLayoutWidth = getMeasuredWidth();
        final int imageWidth = animImageView.getMeasuredWidth();
        final int margin = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        // The flag is flipped before the animator is built. onExpandUpdate reads the same flag to
        // decide which controls to hide or show.
        collapsed = !collapsed;
        ValueAnimator animator = collapsed ? ValueAnimator.ofInt(0, rootLayoutWidth - imageWidth - margin) :
                ValueAnimator.ofInt(rootLayoutWidth - imageWidth - margin, 0);
        animator.addUpdateListener(animation -> {
            onExpandUpdate(rootLayoutWidth, imageWidth, margin, animation);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                shrinkAndStop(close);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Runs on every animation frame with the widths captured when the toggle started. Each frame
     * the current value becomes the root layout's left margin.
     */
    private void onExpandUpdate(int rootLayWidth, int imageWidth, int margin, ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        if (collapsed) {
            // The controls are hidden only near the end of the slide. In the example the cut-off
            // is 300 - 40 - 16 = 244, so they vanish during the last 8 px of the slide.
            if (value > rootLayWidth - imageWidth - margin * 2) {
                playButton.setVisibility(GONE);
                clearButton.setVisibility(GONE);
                titleView.setVisibility(GONE);
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                setClickable(false);
            }
        } else {
            // When expanding, the controls come back as soon as the margin drops below the same
            // cut-off, near the start of the slide.
            if (value < rootLayWidth - imageWidth - margin * 2) {
                playButton.setVisibility(VISIBLE);
                clearButton.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                rootLayout.setBackgroundResource(R.drawable.voice_read_control_shape);
                setClickable(true);
            }
        }
        RelativeLayout.LayoutParams rootLayoutParams = (LayoutParams) rootLayout.getLayoutParams();
        rootLayoutParams.setMargins(value, 0, 0, 0);
        requestLayout();
    }

    /**
     * Shrinks the icon from 38dp to zero over 500 ms. The left margin grows by half of each step,
     * so the icon shrinks toward its centre. For a 76 px icon at value 38, it is 38 px wide with a
     * 19 px margin.
     */
    private void shrinkAndStop(boolean close) {
        if (!close) {
            return;
        }
        int dimension = getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP);
        ValueAnimator animator = ValueAnimator.ofInt(0, dimension);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                LayoutParams layoutParams = (LayoutParams) animImageView.getLayoutParams();
                layoutParams.setMargins(value / 2, 0, 0, 0);
                layoutParams.height = dimension - value;
                layoutParams.width = dimension - value;
                animImageView.setLayoutParams(layoutParams);
                animImageView.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // MUSIC_STOP is posted only once the icon has fully shrunk, and resetLayout then
                // returns the view to full size and fully expanded.
                EventBus.getDefault().post(new ServiceEvent(
                        "MUSIC_STOP", null, 0));
                resetLayout();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    private void resetLayout() {
        // The collapse left this flag true, and the next toggleExpand must start from the expanded
        // state.
        collapsed = false;
        LayoutParams layoutParams = (LayoutParams) animImageView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP);
        layoutParams.width = layoutParams.height;
        animImageView.setLayoutParams(layoutParams);
        playButton.setVisibility(VISIBLE);
        clearButton.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        rootLayout.setBackgroundResource(R.drawable.voice_read_control_shape);
        setClickable(true);
        RelativeLayout.LayoutParams rootParam = (LayoutParams) rootLayout.getLayoutParams();
        rootParam.setMargins(0, 0, 0, 0);
        rootLayout.setLayoutParams(rootParam);
        requestLayout();
    }

    public void setIconBackground(boolean isWebGroup) {
        int iconSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP);
        int alphaThemeColor = ColorUtil.getAlphaColor(127, themeColor);//半透明的主题色
        animImageView.setBackground(ShapeUtils.createCircleGradientDrawable(iconSize, iconSize,
                isWebGroup ? new int[]{alphaThemeColor, alphaThemeColor} :
                        TemplateManager.getGradientThemeColor(getContext()), GradientDrawable.Orientation.LEFT_RIGHT));
    }

    public void setEnableClick(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }
}
