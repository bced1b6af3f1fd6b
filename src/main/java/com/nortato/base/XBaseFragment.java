/*
 * Base fragment that creates a presenter by reflection on attach and detaches it on detach. In
 * onCreate it routes saved state and non-empty arguments to hooks, and its view is inflated
 * through createBinding. It also drives a lazy load: lazyLoad runs once per created view, at the
 * first moment the view exists and the fragment is visible. That moment can come from
 * onCreateView, setUserVisibleHint or onHiddenChanged, whichever makes both true last.
 */
package com.nortato.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortato.base.presenter.BasePresenter;
import com.nortato.base.view.SecondaryView;
import com.nortato.util.ReflectUtils;

public abstract class XBaseFragment<T extends BasePresenter> extends Fragment
        implements SecondaryView<T> {

    protected T presenter;
    /**
     * 改变viewpager切换界面的时候，重新刷新fragment
     */
    private boolean firstLoad = true;

    /**
     * 用来标记view是否被创建过
     */
    private boolean viewCreated;

    /**
     * 用来判断当前fragment是否可见
     */
    private boolean visibleToUser;

    private boolean loadPending = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //使用使用工具类创建PresenteModel
        try {
            // Exceptions from creation or initialize are printed and swallowed, so
            // onPresenterCreated may receive null.
            presenter = ReflectUtils.createPresenter(this);
            if (presenter != null) {
                presenter.initialize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPresenterCreated(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initBeforeCreate();
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            handleSavedState(savedInstanceState);
        }
        Bundle bundle = getArguments();
        // An empty argument bundle is treated like no bundle, so handleArguments never sees an
        // empty one.
        if (bundle != null && bundle.size() > 0) {
            handleArguments(bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        ViewDataBinding dataBinding = createBinding(inflater, container);
        // Resetting firstLoad lets a recreated view run lazyLoad again, for example after
        // onDestroyView and a new onCreateView.
        firstLoad = true;
        viewCreated = true;
        if (!isLazyEnabled()) {
            // With lazy loading turned off, visibility is assumed, so tryLazyLoad below fires
            // lazyLoad at once, right after loadData.
            visibleToUser = true;
        }
        initView();
        loadData();
        tryLazyLoad();

        // createBinding must return a non-null binding, and its root becomes the fragment's view.
        return dataBinding.getRoot();
    }

    protected abstract ViewDataBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; visibleToUser is then recorded and the load
        // waits for onCreateView.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    public boolean isLazyEnabled() {
        return true;
    }

    public void onVisible() {
        visibleToUser = true;
        tryLazyLoad();
    }

    public void onInvisible() {
        visibleToUser = false;
    }

    private void tryLazyLoad() {
        // Example: a view created while hidden loads nothing. The first onVisible runs lazyLoad
        // and clears firstLoad. Later hide and show cycles do nothing more unless loadPending is
        // true.
        if (isViewCreated() && isVisibleToUser() && (isLoadPending() || isFirstLoad())) {
            loadPending = false;
            firstLoad = false;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing viewCreated keeps visibility changes from loading while no view exists.
        viewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.detach();
        }
    }

    public boolean isLoadPending() {
        return loadPending;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    public void handleArguments(@NonNull Bundle bundle) {

    }

    public void handleSavedState(@NonNull Bundle savedInstanceState) {

    }

    public void onPresenterCreated(T presenter) {

    }

    public void initBeforeCreate() {

    }

    public void lazyLoad() {
    }
    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void loadData() {

    }
}
