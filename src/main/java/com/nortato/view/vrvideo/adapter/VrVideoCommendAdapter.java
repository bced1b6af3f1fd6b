/*
 * Binds each Cyan SDK comment to a row showing the author's nickname, the formatted creation time,
 * the comment text and the author's avatar. The avatar is loaded asynchronously through Universal
 * Image Loader with the shared comment-icon options.
 */
package com.nortato.view.vrvideo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.entity.Comment;

import xy.jxtvcn.nortato.R;

public class VrVideoCommendAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    public VrVideoCommendAdapter() {
        super(R.layout.view_item_vr_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        bindComment(helper, item);
    }

    protected void bindComment(BaseViewHolder helper, Comment comment) {
        // The creation time is unboxed to a long and handed to TimerUtils for display formatting.
        // The passport field supplies both the nickname and the avatar URL.
        helper.setText(R.id.tv_name, comment.passport.nickname)
              .setText(R.id.tv_recommend_time, TimerUtils.formatDateTime(comment.getCreate_time().longValue()))
              .setText(R.id.tv_content, comment.content);
        ImageLoader.getInstance().displayImage(comment.passport.img_url,
                                               (ImageView) helper.getView(R.id.iv_icon),
                                               ImageOptionsUtils.getCommentIconOptions());
    }
}
