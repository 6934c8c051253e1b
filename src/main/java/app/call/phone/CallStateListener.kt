/*
 * Turns telephony call-state changes into overlay actions. Ringing asks CallStateManager to show
 * the caller overlay. Idle (call ended) and off-hook (answered or dialing) both remove it. Any
 * other state value passes with no action.
 */
package app.call.phone

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import app.call.notification.FloatingWindowManager

/**
 * 电话状态监听实现类
 */
class CallStateListener(val context: Context) : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        super.onCallStateChanged(state, incomingNumber)
        
        Log.d("TEL-PhoneStateLisImpl::", 
            "onCallStateChanged: state: $state, phoneNumber: $incomingNumber")
        
        // incomingNumber may be null or empty here; CallStateManager handles that case.
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                // 通话结束
                FloatingWindowManager.instance.hideFloatingWindow()
            }
            // 来电中
            TelephonyManager.CALL_STATE_RINGING -> {
                CallStateManager.instance.showCallerNumber(incomingNumber)
            }
            // 通话中
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                FloatingWindowManager.instance.hideFloatingWindow()
            }
        }
    }
}
