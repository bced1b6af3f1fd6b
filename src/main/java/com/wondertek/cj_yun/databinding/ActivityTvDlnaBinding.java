/*
 * Binding for the DLNA screen that only looks up its title, status, device list and refresh views
 * by id. It has no variables and its executeBindings is empty, so nothing is rebound and
 * hasPendingBindings stays false.
 */
package com.wondertek.cj_yun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import xy.jxtvcn.nortato.R;

/**
 * Binding of layout activity_tv_dlna (what the data-binding compiler would generate).
 */
public class ActivityTvDlnaBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView statusText;
    public final RecyclerView deviceRecyclerView;
    public final View refreshButton;

    public ActivityTvDlnaBinding(DataBindingComponent bindingComponent, View root) {
        // Zero tracked observable fields; each findViewById yields null if the root lacks that id.
        super(bindingComponent, root, 0);
        titleText = root.findViewById(R.id.title_text);
        statusText = root.findViewById(R.id.status_text);
        deviceRecyclerView = root.findViewById(R.id.device_recycler_view);
        refreshButton = root.findViewById(R.id.refresh_button);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is marked dirty, so no bindings are ever pending.
        return false;
    }
}
