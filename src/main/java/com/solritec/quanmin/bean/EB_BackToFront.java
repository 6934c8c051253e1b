package com.solritec.quanmin.bean;

/**
 * EventBus: the app came back to the front through the splash screen started with launcherType.
 */
public class EB_BackToFront {
    public int launcherType;

    public EB_BackToFront(int launcherType) {
        this.launcherType = launcherType;
    }
}
