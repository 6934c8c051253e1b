package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's PlatformConfig (not served): it keeps the id and key given for each share platform.
 * Nothing is shared through it.
 */
public final class PlatformConfig {
    public static final Map<String, String[]> configs = new HashMap<>();
    public static String qqFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("QQ", new String[]{appId, appKey});
    }
}
