package com.nortato.base.view;

public interface PrimaryView extends BaseView {
}
