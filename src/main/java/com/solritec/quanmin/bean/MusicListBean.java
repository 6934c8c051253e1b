/*
 * Holds one page of songs and a last-page flag; SearchMusicAdapter stops loading more when the
 * flag is true.
 */
package com.solritec.quanmin.bean;

import java.util.List;

/**
 * One page of songs.
 */
public class MusicListBean {
    private boolean lastPage;
    private List<MusicBean> list;

    public boolean isLastPage() {
        return lastPage;
    }

    public List<MusicBean> getList() {
        return list;
    }
}
