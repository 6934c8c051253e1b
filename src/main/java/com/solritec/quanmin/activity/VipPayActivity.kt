/*
 * Runs a membership payment screen that sets no layout of its own. onCreate registers the activity
 * on the EventBus and requests membership details. A payment outcome then arrives in one of two
 * ways: as a message to payHandler or as an EB_PayResult event. Both routes react the same way. On
 * success they broadcast EB_UpdateUserInfo and re-fetch the current user's info; on failure they
 * close through exitActivity. The isGuide flag, read once from the launching intent, decides
 * whether closing reports result code 201.
 */
package com.solritec.quanmin.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.solritec.quanmin.MyApplication
import com.solritec.quanmin.bean.EB_PayResult
import com.solritec.quanmin.bean.EB_UpdateUserInfo
import com.solritec.quanmin.bean.PayResult
import com.solritec.quanmin.net.ServerApi
import com.svkj.lib_trackz.bean.MemberBean
import app.listeners2.MemberDetailCallback
import app.listeners2.UserInfoCallback
import app.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipPayActivity : AppCompatActivity() {

    /**
     * Starts null, and nothing in this class assigns it.
     */
    var member: MemberBean? = null                              // 选中的会员对象
    var isGuide = false

    val memberList = ArrayList<MemberBean>()

    override fun onBackPressed() {
        exitActivity()
    }

    /**
     * From the guide flow the screen closes without a result, so the caller gets the default
     * RESULT_CANCELED; otherwise the caller receives 201.
     */
    fun exitActivity() {
        if (isGuide) {
            finish()
        } else {
            setResult(201)
            finish()
        }
    }

    @SuppressLint("HandlerLeak")
    val payHandler: Handler = object : Handler() {
        // Only messages with what == 1 are handled, and their obj must be a Map or the cast throws
        // ClassCastException.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val result = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo = result.result      // 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // TextUtils.equals is null-safe, so a missing status takes the failure branch
                    // instead of crashing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        EventBus.getDefault().post(EB_UpdateUserInfo(true))
                        ToastUtils.showToast(this@VipPayActivity, "支付成功！")
                        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), UserInfoCallback(this@VipPayActivity))
                    } else {
                        ToastUtils.showToast(this@VipPayActivity, "支付失败")
                        exitActivity()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode == $resultCode ")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration must stay paired with the unregister in onDestroy; otherwise EventBus
        // keeps the destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this)
        isGuide = intent.getBooleanExtra("isGuide", false)              // 是否是引导页会员
        ServerApi.getMemberDetail(MemberDetailCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode makes EventBus call this on the UI thread even if the event was posted elsewhere.
     * Code 0 counts as success, and any other code takes the failure path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(payResult: EB_PayResult) {
        Log.d("lzy", "onEventMainThread: " + payResult.code)
        if (payResult.code == 0) {
            // 支付成功
            EventBus.getDefault().post(EB_UpdateUserInfo(true))
            ToastUtils.showToast(this@VipPayActivity, "支付成功！")
            ServerApi.getUserInfo(MyApplication.getCurrentUserId(), UserInfoCallback(this))
        } else {
            ToastUtils.showToast(this@VipPayActivity, "支付失败")
            exitActivity()
        }
    }


    companion object {
        private const val TAG = "VipPayActivity"
    }
}
