/*
 * Holds one page's images and a last-page flag, read through getters; nothing in the class sets
 * them.
 */
package com.solritec.quanmin.bean;

import java.util.ArrayList;

/**
 * One page of images.
 */
public class ImageListBean {
    private boolean lastPage;
    private ArrayList<MediaDetailsInfo> photoList;

    public boolean isLastPage() {
        return lastPage;
    }

    public ArrayList<MediaDetailsInfo> getPhotoList() {
        return photoList;
    }
}
