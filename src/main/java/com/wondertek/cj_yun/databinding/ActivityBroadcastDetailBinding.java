/*
 * Finds the broadcast detail layout's views by id and shows the current channel's name and alias.
 * setItem stores the channel and calls invalidateAll, which marks the binding dirty and asks for a
 * rebind. executeBindings later clears the flag and copies the two texts, so hasPendingBindings is
 * true only between those steps. No variable ids or observed fields are handled, so the channel
 * can be set only through setItem.
 */
package com.wondertek.cj_yun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.nortato.view.tvlive.widget.BackgroundAnimationRelativeLayout;
import com.nortato.view.tvlive.widget.DiscView;

import xy.jxtvcn.nortato.R;

/**
 * Binding of layout activity_broadcast_detail (what the data-binding compiler would generate): the
 * variable item shows the channel's name and alias.
 */
public class ActivityBroadcastDetailBinding extends ViewDataBinding {

    public final BackgroundAnimationRelativeLayout backgroundLayout;
    public final View titleBar;
    public final TextView closeButton;
    public final TextView shareButton;
    public final TextView collectButton;
    public final TextView commentButton;
    public final TextView nameText;
    public final TextView aliasText;
    public final View lastButton;
    public final View nextButton;
    public final ImageView playPauseButton;
    public final DiscView discLayout;
    public final LoadingView loadingView;
    private TvBroadcastItemEntity item;
    private boolean dirty;

    public ActivityBroadcastDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observable fields the binding tracks; none are tracked
        // here.
        super(bindingComponent, root, 0);
        // Each lookup returns null when the inflated root has no view with that id, so a layout
        // change can leave a field null.
        backgroundLayout = root.findViewById(R.id.background_layout);
        titleBar = root.findViewById(R.id.title_bar);
        closeButton = root.findViewById(R.id.close_button);
        shareButton = root.findViewById(R.id.share_button);
        collectButton = root.findViewById(R.id.collect_button);
        commentButton = root.findViewById(R.id.comment_button);
        nameText = root.findViewById(R.id.name_text);
        aliasText = root.findViewById(R.id.alias_text);
        lastButton = root.findViewById(R.id.last_button);
        nextButton = root.findViewById(R.id.next_button);
        playPauseButton = root.findViewById(R.id.play_pause_button);
        discLayout = root.findViewById(R.id.disc_layout);
        loadingView = root.findViewById(R.id.loading_view);
    }

    public void setItem(TvBroadcastItemEntity item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Rejects every variable id; callers must use setItem.
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null item clears both texts instead of failing.
        nameText.setText(item == null ? null : item.getName());
        aliasText.setText(item == null ? null : item.getAlias());
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
