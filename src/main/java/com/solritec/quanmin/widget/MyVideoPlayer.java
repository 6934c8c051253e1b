package com.solritec.quanmin.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import app.utils.ToastUtils;

/**
 * The video player of a media page: JiaoZi's standard player, with the cover loaded from a URL.
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverImageUrl(String url) {
        ToastUtils.loadImage(getContext(), url, posterImageView);
    }
}
