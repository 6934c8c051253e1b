package com.solritec.quanmin.bean;

/**
 * EventBus: the like state of an item changed; type 2 is a song.
 */
public class EB_UpdateCollectStatus {
    public int type;
    public String id;
    public boolean isCollect;

    public EB_UpdateCollectStatus(int type, String id, boolean isCollect) {
        this.type = type;
        this.id = id;
        this.isCollect = isCollect;
    }
}
