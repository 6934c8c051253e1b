package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Tencent's MMKV: the served one loads its native library, which exists only on Android, not on a
 * desktop JVM. initialize makes the storage folder (files/mmkv) and answers its path, as MMKV does.
 */
public class MMKV {
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
