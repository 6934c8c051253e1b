package com.solritec.quanmin.bean;

/**
 * EventBus: run this operation now that VIP is granted.
 */
public class EB_FunFromVip {
    public String id;
    public String path;
    public int operationType;
    public int mediaType;

    public EB_FunFromVip(String id, String path, int operationType, int mediaType) {
        this.id = id;
        this.path = path;
        this.operationType = operationType;
        this.mediaType = mediaType;
    }
}
