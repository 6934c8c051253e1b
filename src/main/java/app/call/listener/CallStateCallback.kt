package app.call.listener

import android.telecom.Call

/**
 * 通话状态回调接口
 */
interface CallStateCallback {
    /**
     * 通话状态变化回调
     * @param call 通话对象
     * @param state 通话状态
     */
    fun onCallChanged(call: Call?, state: Int)
}
