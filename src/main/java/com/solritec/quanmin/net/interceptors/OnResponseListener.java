package com.solritec.quanmin.net.interceptors;

/**
 * Receives the answer of one ServerApi call, on the main thread.
 */
public interface OnResponseListener {

    /**
     * data is the answer's payload, parsed as the call says: a bean, a JSON string or an org.json.JSONArray.
     */
    void onSuccess(Object data);

    /**
     * code is the server's code (or "-1" when the server could not be reached), msg the message to show, and
     * msgInfo the path of the request.
     */
    void onError(String code, String msg, String msgInfo);
}
