package com.solritec.quanmin.adapter;

import com.solritec.quanmin.bean.MediaDetailsInfo;

import java.util.ArrayList;

/**
 * The grid of LocalImageListActivity: the device's pictures, each cell its image (imgUrl holds the
 * file's path).
 */
public class LocalImageListAdapter extends MyCollectWallpaperListAdapter {

    public LocalImageListAdapter(ArrayList<MediaDetailsInfo> data) {
        super(data, 1);
    }
}
