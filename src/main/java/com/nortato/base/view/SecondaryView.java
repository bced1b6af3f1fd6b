/*
 * Second marker subtype of BaseView that declares nothing of its own.
 */
package com.nortato.base.view;

import com.nortato.base.presenter.BasePresenter;

public interface SecondaryView<T extends BasePresenter> extends BaseView<T> {
}
