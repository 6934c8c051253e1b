package com.solritec.quanmin.net;

import android.content.Context;

import com.solritec.quanmin.R;

import java.util.concurrent.TimeUnit;

import app.ringtone.category.CommonUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client of the API calls. Each request carries the stored authorization (CommonUtils.getAuthorization),
 * read once and kept until clear(), which the app runs whenever a login or logout changes it.
 */
public class Net {
    private static final Net INSTANCE = new Net(true);

    private final boolean authorized;
    private OkHttpClient client;
    private String authorization;

    Net(boolean authorized) {
        this.authorized = authorized;
    }

    public static Net get() {
        return INSTANCE;
    }

    /**
     * Drops the client and the authorization it carried, so the next request sends the one stored now.
     */
    public synchronized void clear() {
        if (client != null) {
            client.connectionPool().evictAll();
        }
        client = null;
        authorization = null;
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            if (authorized) {
                builder.addInterceptor(chain -> {
                    String token = authorization();
                    Request request = chain.request();
                    return chain.proceed(token == null ? request : request.newBuilder().header("Authorization", token).build());
                });
            }
            client = builder.build();
        }
        return client;
    }

    private synchronized String authorization() {
        if (authorization == null) {
            authorization = CommonUtils.getAuthorization(context());
        }
        return authorization;
    }

    /**
     * The server's base URL: the system property quanmin.server if set (tests and the start point it at the
     * backend stand-in), else the string resource server_url.
     */
    static String baseUrl() {
        String url = System.getProperty("quanmin.server");
        if (url == null || url.isEmpty()) {
            url = context().getString(R.string.server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The running application, as the calls are static and take no context.
     */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
