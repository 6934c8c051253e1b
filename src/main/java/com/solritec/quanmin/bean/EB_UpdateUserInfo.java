package com.solritec.quanmin.bean;

/**
 * EventBus: the stored user changed.
 */
public class EB_UpdateUserInfo {
    public boolean updated;

    public EB_UpdateUserInfo(boolean updated) {
        this.updated = updated;
    }
}
