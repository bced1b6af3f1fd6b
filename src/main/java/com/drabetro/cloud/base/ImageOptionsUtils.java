package com.drabetro.cloud.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import xy.jxtvcn.nortato.R;

/**
 * Universal-Image-Loader的显示选项
 */
public class ImageOptionsUtils {

    /**
     * 评论头像：加载中、无地址、失败都显示默认头像
     */
    public static DisplayImageOptions getCommentIconOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_head)
                .showImageForEmptyUri(R.drawable.icon_head)
                .showImageOnFail(R.drawable.icon_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
