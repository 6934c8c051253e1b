package com.solritec.quanmin.bean;

/**
 * EventBus: a download finished.
 */
public class EB_Download {
    public boolean success;

    public EB_Download(boolean success) {
        this.success = success;
    }
}
