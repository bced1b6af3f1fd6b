package com.nortato.base.view;

public interface SecondaryView extends BaseView {
}
