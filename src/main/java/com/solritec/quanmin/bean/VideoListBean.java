/*
 * Carries one page's MediaDetailsInfo entries and its lastPage flag, read only through the two
 * getters.
 */
package com.solritec.quanmin.bean;

import java.util.ArrayList;

/**
 * One page of videos.
 */
public class VideoListBean {
    private boolean lastPage;
    private ArrayList<MediaDetailsInfo> list;

    public boolean isLastPage() {
        return lastPage;
    }

    public ArrayList<MediaDetailsInfo> getList() {
        return list;
    }
}
