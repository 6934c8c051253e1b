package com.solritec.quanmin.bean;

/**
 * EventBus: set a song as ringtone; type is the operation, 7 (call ringtone) unless given.
 */
public class EB_SetRing {
    public String id;
    public String audioUrl;
    public int type = 7;

    public EB_SetRing(String id, String audioUrl) {
        this.id = id;
        this.audioUrl = audioUrl;
    }
}
