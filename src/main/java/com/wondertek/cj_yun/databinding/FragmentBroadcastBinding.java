/*
 * Exposes the broadcast fragment's one RecyclerView, found by id under the root. It holds no
 * variables and binds nothing, so executeBindings and invalidateAll are empty and
 * hasPendingBindings returns false.
 */
package com.wondertek.cj_yun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import xy.jxtvcn.nortato.R;

/**
 * Binding of layout fragment_broadcast (what the data-binding compiler would generate).
 */
public class FragmentBroadcastBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public FragmentBroadcastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Null if the inflated root has no view with id recycler_view.
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Rejects every variable id.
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
        return false;
    }
}
