package android.databinding;

import android.view.View;

import com.wondertek.cj_yun.databinding.ActivityBroadcastDetailBinding;
import com.wondertek.cj_yun.databinding.ActivityTvDlnaBinding;
import com.wondertek.cj_yun.databinding.ActivityVrVideoPlayBinding;
import com.wondertek.cj_yun.databinding.FragmentBroadcastBinding;

import xy.jxtvcn.nortato.R;

/**
 * What the data-binding compiler generates for the app: it maps each bound layout to its binding
 * class in com.wondertek.cj_yun.databinding. Written by hand; each binding adds its layout here.
 */
public class DataBinderMapper {

    /** The manifest's minSdkVersion. */
    public static final int TARGET_MIN_SDK = 19;

    /**
     * Returns null for any layout id not listed, so a new bound layout needs its own case here.
     * The case labels compile only because R.layout values are constants in an app module.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_vr_video_play:
                return new ActivityVrVideoPlayBinding(bindingComponent, view);
            case R.layout.fragment_broadcast:
                return new FragmentBroadcastBinding(bindingComponent, view);
            case R.layout.activity_tv_dlna:
                return new ActivityTvDlnaBinding(bindingComponent, view);
            case R.layout.activity_broadcast_detail:
                return new ActivityBroadcastDetailBinding(bindingComponent, view);
            default:
                return null;
        }
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
