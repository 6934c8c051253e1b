package com.solritec.quanmin;

import com.solritec.quanmin.net.TestBackend;

import org.junit.rules.ExternalResource;

/**
 * For tests whose application is the manifest's MyApplication: Robolectric keeps static fields between tests,
 * and MyApplication.onCreate refuses a second instance, so its process-wide state is cleared after each test,
 * once the answers still in flight have reached it.
 */
public class FreshApp extends ExternalResource {
    @Override
    protected void after() {
        TestBackend.settle();
        MyApplication.instance = null;
        MyApplication.userInfo = null;
        MyApplication.userId = null;
        MyApplication.wxApi = null;
        MyApplication.returnedFromBackground = false;
        o.j.a.a.c.a = false;
    }
}
