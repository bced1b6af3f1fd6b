/*
 * Base activity that builds a presenter by reflection before the framework onCreate runs. It then
 * calls a fixed sequence of overridable hooks: initBeforeCreate, onPresenterCreated, either
 * handleSavedState or handleIntent, then initView, initListener and loadData. Loading, error and
 * toast helpers forward to getLoadingView and a toast utility. The back key goes first to two
 * video player managers and otherwise finishes the activity with an animation. The presenter is
 * detached in onDestroy.
 */
package com.nortato.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.drabetro.cloud.base.ActivityUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nortato.base.presenter.BasePresenter;
import com.nortato.base.view.PrimaryView;
import com.nortato.util.ReflectUtils;
import com.nortato.util.ToastUtils2;
import com.zt.player.IjkVideoPlayerManager;
import com.zt.player.VerticalVideoPlayerManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 包含一个泛型Presenter
 */
public abstract class XBaseActivity<T extends BasePresenter> extends AppCompatActivity
        implements PrimaryView<T> {

    protected T presenter;
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with CalligraphyContextWrapper before the activity uses it,
        // so the activity runs on the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //可以在super.onCreate()前添加一些操作,对使用包含T类的类进行实例化，也可以通过前加复写initBeforeCreate方法来处理
        initBeforeCreate();
        //使用使用工具类创建PresenteModel
        try {
            // Any exception from creating or initializing the presenter is printed and swallowed.
            // The presenter may then be null, or created but not initialized, so
            // onPresenterCreated and subclasses must allow for null.
            presenter = ReflectUtils.createPresenter(this);
            if (presenter != null) {
                presenter.initialize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPresenterCreated(presenter);
        // The presenter hooks above run before super.onCreate, so they cannot rely on state the
        // framework sets up there.
        super.onCreate(savedInstanceState);

        // On a restore the saved state is handled and the intent is not; the intent is handled
        // only on a fresh start.
        if (savedInstanceState != null) {
            handleSavedState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                handleIntent(intent);
            }
        }
        initView();
        initListener();
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, later getIntent() calls return the new intent. initView, loadData and
        // initListener run again for every new intent.
        this.setIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
        initView();
        initListener();
        loadData();
    }

    public void showLoading() {
        // Each loading helper does nothing when getLoadingView returns null.
        if (getLoadingView() != null) {
            getLoadingView().startLoading();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        if (getLoadingView() != null) {
            getLoadingView().stopLoading();
        }
    }

    /**
     * 错误界面
     */
    public void showError() {
        if (getLoadingView() != null) {
            getLoadingView().loadFailed();
        }
    }

    /**
     * 显示toast
     */
    protected void showToast(String message) {
        ToastUtils2.show(message);
    }

    protected void showToastRes(int resId) {
        ToastUtils2.showResId(resId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is detached after super.onDestroy, and only if creation produced one.
            presenter.detach();
        }
    }

    protected void startActivityWithAnimation(Intent intent) {
        ActivityUtils.startActivityWithAnimation(this, intent, 0, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The non-short-circuit | asks each player manager once, even after an earlier one
            // has consumed the key.
            if (IjkVideoPlayerManager.getInstance().onBackKeyPressed() | VerticalVideoPlayerManager.getInstance().onBackKeyPressed()) {
                return true;
            }
            // If neither player consumes the back key, the activity is finished here and
            // super.onKeyDown still runs for the same key.
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭Activity方法
     */
    protected void finishWithAnimation() {
        // finishActivity skips an activity that is already finishing, but the animation call runs
        // either way.
        ActivityStack.getInstance().finishActivity(this);
        AnimationUtil.setActivityAnimation(this, 1);
    }


    public void initBeforeCreate() {

    }

    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    public void handleIntent(@NonNull Intent intent) {

    }

    public void handleSavedState(@NonNull Bundle savedInstanceState) {

    }

    public void onPresenterCreated(T presenter) {

    }
}
