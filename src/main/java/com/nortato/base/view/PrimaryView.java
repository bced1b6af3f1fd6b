/*
 * Marker subtype of BaseView; implementers get only BaseView's members and defaults.
 */
package com.nortato.base.view;

import com.nortato.base.presenter.BasePresenter;

public interface PrimaryView<T extends BasePresenter> extends BaseView<T> {
}
