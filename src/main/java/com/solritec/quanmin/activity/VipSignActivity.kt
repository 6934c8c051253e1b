/*
 * Drives a user signing flow started through TrackManager and refreshes user info when signing
 * finishes. Completion is detected either by a result for request code 10001 or by the activity
 * being created from an intent with scheme svkj. Both paths call ServerApi.getUserInfo with
 * SignUserInfoCallback.
 */
package com.solritec.quanmin.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solritec.quanmin.MyApplication
import com.solritec.quanmin.net.ServerApi
import com.svkj.lib_trackz.TrackManager
import app.listeners2.SignUserInfoCallback
import app.listeners2.UserSignCallback
import app.utils.ToastUtils

class VipSignActivity : AppCompatActivity() {
    var isGuide = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10001 triggers the refresh; other results are ignored.
        if (requestCode == 10001) {
            // 请求签约完成
            ServerApi.getUserInfo(MyApplication.getCurrentUserId(), SignUserInfoCallback(this))
        }
    }

    override fun onBackPressed() {
        if (isGuide) {
            finish()
        } else {
            setResult(201)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In this branch isGuide is never read and stays false, so a later back press returns
        // result 201.
        if (intent.scheme == "svkj") {
            ToastUtils.showToast(this@VipSignActivity, "签约成功！")
            ServerApi.getUserInfo(MyApplication.getCurrentUserId(), SignUserInfoCallback(this))
        } else {
            // 正常流程
            isGuide = intent.getBooleanExtra("isGuide", false)
            TrackManager.getInstance().userSign(UserSignCallback(this))
        }
    }


}
