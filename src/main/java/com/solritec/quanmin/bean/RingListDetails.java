/*
 * Holds a ring list's id, name, description, cover URL and songs, and is Serializable so it can
 * pass between screens. Every field except id can be changed through setters.
 */
package com.solritec.quanmin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A ring list (铃单): a named, described list of songs with a cover.
 */
public class RingListDetails implements Serializable {
    private String id;
    private String ringtoneName;
    private String description;
    private String photoUrl;
    /**
     * setMusicBeanList stores the given reference, so later changes to that list show here too.
     */
    private List<MusicBean> musicBeanList;

    public String getId() {
        return id;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<MusicBean> getMusicBeanList() {
        return musicBeanList;
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }
}
