/*
 * Holds one media item's id, URLs, text, ad id and like state. It is Serializable, so it can be
 * put in a Bundle or Intent. Only id, imgUrl, title and like have setters; the other fields are
 * read-only here.
 */
package com.solritec.quanmin.bean;

import java.io.Serializable;

/**
 * A wallpaper (image) or video. A layoutType other than 0 marks an ad slot, whose ad id is mAdId.
 */
public class MediaDetailsInfo implements Serializable {
    private String id;
    private int layoutType;
    private String imgUrl;
    /**
     * The URL that MyCollectWallpaperListAdapter loads as each cell's picture.
     */
    private String visitUrl;
    private String movUrl;
    private String title;
    private String authorName;
    private String remark;
    /**
     * Read through getmAdId, whose name keeps the field's m prefix.
     */
    private String mAdId;
    private boolean like;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public String getMovUrl() {
        return movUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getRemark() {
        return remark;
    }

    public String getmAdId() {
        return mAdId;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
