package com.solritec.quanmin.bean;

/**
 * One operation on a resource: operationType 2 wallpaper, 3 lock screen, 5 save, 7/10/11 ringtone /
 * notification / alarm, 8 caller video, 9 share; mediaType 2 is audio.
 */
public class SetOperationBean {
    public String resourceId;
    public String path;
    public int operationType;
    public int mediaType;

    public SetOperationBean(String resourceId, String path, int operationType, int mediaType) {
        this.resourceId = resourceId;
        this.path = path;
        this.operationType = operationType;
        this.mediaType = mediaType;
    }
}
