package com.solritec.quanmin.net;

import static org.junit.Assert.assertTrue;

import com.solritec.quanmin.bean.LoginNewBean;
import com.solritec.quanmin.net.interceptors.OnResponseListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.ringtone.category.CommonUtils;
import app.ringtone.category.DownloadClient;
import backend.Backend;
import okhttp3.OkHttpClient;

/**
 * For tests: the backend stand-in (stubs/backend) on 127.0.0.1 at a free port, with the app's setting
 * (system property quanmin.server) pointed at it.
 */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    /** Starts the stand-in once, points the app at it and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (backend == null) {
            backend = Backend.start(0, new File("stubs/backend/data.json"));
        }
        System.setProperty("quanmin.server", backend.baseUrl());
        return backend.baseUrl();
    }

    /** Runs the main looper, where answers reach their listeners, until done holds (10 s at most). */
    public static void awaitMain(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer from the backend stand-in", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until no call of the app's clients is in flight and the answers they posted have run. The next
     * test's setup runs the main looper before its application is made, so an answer left over would reach
     * the app's listeners without an application.
     */
    public static void settle() {
        awaitMain(() -> idle(Net.get().client()) && idle(LoginNet.get().client())
                && (DownloadClient.instance == null || idle(DownloadClient.instance.httpClient))
                && ShadowLooper.shadowMainLooper().isIdle());
    }

    private static boolean idle(OkHttpClient client) {
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    /** Logs a new visitor in and stores the authorization as the app does after a login; returns the user id. */
    public static String loginVisitor() {
        return loginByWx(0, "");
    }

    /** Logs in by a WeChat code of data.json (type 1), as loginVisitor does; returns the user id. */
    public static String loginByWx(int type, String code) {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServerApi.loginByWx(type, code, listener(answer));
        awaitMain(() -> answer.get() != null);
        LoginNewBean login = (LoginNewBean) answer.get();
        CommonUtils.saveAuthorization(RuntimeEnvironment.getApplication(), login.getAuthorization());
        Net.get().clear();
        return login.getUserId();
    }

    /** A listener that stores the payload, or the error code as a String[] {code, msg, path}. */
    public static OnResponseListener listener(AtomicReference<Object> answer) {
        return new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                answer.set(data == null ? "" : data);
            }

            @Override
            public void onError(String code, String msg, String msgInfo) {
                answer.set(new String[]{code, msg, msgInfo});
            }
        };
    }
}
