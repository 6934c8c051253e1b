package com.svkj.lib_trackz;

/**
 * Stand-in for the svkj trackz SDK's result callback (see TrackManager).
 */
public interface TrackCallback<T> {
    void onSuccess(T result);

    void onFail(String message);
}
