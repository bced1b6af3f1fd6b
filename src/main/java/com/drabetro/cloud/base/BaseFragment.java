package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.ctmediacloud.OpenCmsClient;

/**
 * 页面Fragment的基类。onCreateView依次：填充getLayoutId()的布局，initData，initView(根视图)，afterViewInit；
 * onResume/onPause时（对用户可见的话）调onFragmentResume/onFragmentPause，作为标签页被切到或切走时调
 * onTabResumeFragment/onTabPauseFragment。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity currentActivity;
    private View rootView;

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(View view) {
    }

    protected void afterViewInit() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // rootView is assigned first, so findView already works in initData and initView. initData
        // runs before initView, so data is ready when views are set up.
        initData(savedInstanceState);
        initView(rootView);
        afterViewInit();
        return rootView;
    }

    /**
     * Only valid after onCreateView, since rootView is null before that.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 重新加载页面的数据
     */
    public void reloadData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before the fragment is resumed are not forwarded. onResume covers that case
        // by checking getUserVisibleHint.
        if (isResumed()) {
            if (isVisibleToUser) {
                onTabResumeFragment();
            } else {
                onTabPauseFragment();
            }
        }
    }

    public void onTabPauseFragment() {
    }

    public void onTabResumeFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the fragment visible to the user gets onFragmentResume, so off-screen tab pages
        // skip resume work.
        if (getUserVisibleHint()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onFragmentPause();
        }
    }

    public void onFragmentPause() {
    }

    public void onFragmentResume() {
    }

    protected void cancelApiRequest(OpenCmsClient client) {
        if (client != null) {
            client.cancelRequests();
        }
    }

    @Override
    public void onClick(View view) {
    }
}
