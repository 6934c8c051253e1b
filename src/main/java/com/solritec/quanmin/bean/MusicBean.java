/*
 * Holds a song's id, audio URL, title, singer, image, listen count, duration and like flag,
 * Serializable so it can travel in Intents. listenCount and duration are kept as strings.
 */
package com.solritec.quanmin.bean;

import java.io.Serializable;

/**
 * A song (ringtone) as the server lists it. An id of "-1" marks an ad slot in a list.
 */
public class MusicBean implements Serializable {
    private String id;
    private String audioUrl;
    private String muTitle;
    private String signer;
    private String muImg;
    private String listenCount;
    private String duration;
    private boolean like;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getMuTitle() {
        return muTitle;
    }

    public String getSigner() {
        return signer;
    }

    public String getMuImg() {
        return muImg;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * SearchMusicAdapter picks the like button's text from this flag, so a change shows only after
     * the row rebinds.
     */
    public void setLike(boolean like) {
        this.like = like;
    }
}
