/*
 * Shows a full-screen membership renewal page through ActivityBecomeVipByServiceBinding. onCreate
 * builds the layout, requests membership details through RenewalMemberDetailCallback, and hands
 * each button or link to a listener object that is given this activity. Payment outcomes come back
 * either as a message to payHandler or as an EB_PayResult event. Success posts EB_UpdateUserInfo
 * and refreshes user info through RenewalUserInfoCallback; failure calls exitActivity. Events are
 * received only between the EventBus register in onCreate and the unregister in onDestroy.
 */
package com.solritec.quanmin.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.solritec.quanmin.MyApplication
import com.solritec.quanmin.R
import com.solritec.quanmin.bean.EB_PayResult
import com.solritec.quanmin.bean.EB_UpdateUserInfo
import com.solritec.quanmin.bean.PayResult
import com.solritec.quanmin.databinding.ActivityBecomeVipByServiceBinding
import com.solritec.quanmin.net.ServerApi
import com.svkj.lib_trackz.bean.MemberBean
import app.listeners2.RenewalMemberDetailCallback
import app.listeners2.RenewalUserInfoCallback
import app.listeners2.PrivacyClickListener
import app.listeners2.VipRenewalWebClickListener
import app.listeners2.VipPayClickListener
import app.listeners2.AgreementToggleListener
import app.listeners2.VipRenewalClickListener
import app.shared.common.config.AppTypeEnum
import app.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipRenewalActivity : AppCompatActivity() {
    lateinit var binding: ActivityBecomeVipByServiceBinding

    var member: MemberBean? = null                              // 选中的会员对象
    var isGuide = false

    val memberList = ArrayList<MemberBean>()

    override fun onBackPressed() {
        exitActivity()
    }


    /**
     * Outside the guide flow the caller receives result code 2002; from the guide flow no result
     * is set, so the caller gets RESULT_CANCELED.
     */
    fun exitActivity() {
        if (isGuide) {
            finish()
        } else {
            setResult(2002)
            finish()
        }
    }

    @SuppressLint("HandlerLeak")
    @JvmField val payHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Only what == 1 is handled; obj must be a Map, or the cast throws
                    // ClassCastException.
                    val result = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo = result.result      // 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // TextUtils.equals tolerates a null status, which then counts as failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        EventBus.getDefault().post(EB_UpdateUserInfo(true))
                        ToastUtils.showToast(this@VipRenewalActivity, "支付成功！")
                        ServerApi.getUserInfo(
                            MyApplication.getCurrentUserId(),
                            RenewalUserInfoCallback(this@VipRenewalActivity))
                    } else {
                        ToastUtils.showToast(this@VipRenewalActivity, "支付失败")
                        exitActivity()
                    }
                }
            }
        }
    }

    /** Closes the screen once its result is set. */
    fun closePage() {
        // Unlike exitActivity, this sets no result code, so the caller receives whatever an
        // earlier setResult left, or RESULT_CANCELED if none was set.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode == $resultCode ")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw behind the status bar, and
        // the transparent bar color then shows it. Hiding the action bar lets the page start at
        // the very top.
        val decorView: View = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        supportActionBar?.hide()

        // The lateinit binding is assigned here; any read of it before this line throws
        // UninitializedPropertyAccessException.
        binding = ActivityBecomeVipByServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        isGuide = intent.getBooleanExtra("isGuide", false)              // 是否是引导页会员

        binding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The agreement toggle image appears only when the current app type's value is 1.
        // Otherwise it is GONE and takes no layout space.
        binding.imgAgree.visibility =
            if (AppTypeEnum.getCurrentType(this).value == 1)
                View.VISIBLE
            else
                View.GONE

        binding.tvRenewalAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvPrivacyPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        ServerApi.getMemberDetail(RenewalMemberDetailCallback(this))
        binding.btnRenewal.setOnClickListener(VipRenewalClickListener(this))
        binding.tvRenewalAgreement.setOnClickListener(VipRenewalWebClickListener(this))
        binding.tvPrivacyPolicy.setOnClickListener(PrivacyClickListener(this))
        // The vip_jump animation starts on the pay button as soon as the screen is created.
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.vip_jump)
        binding.btnPay.startAnimation(animation)

        binding.imgAgree.setOnClickListener(AgreementToggleListener(this))

        binding.btnPay.setOnClickListener(VipPayClickListener(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the UI thread. Code 0 is success and any other code exits through exitActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(payResult: EB_PayResult) {
        Log.d("lzy", "onEventMainThread: " + payResult.code)
        if (payResult.code == 0) {
            // 支付成功
            EventBus.getDefault().post(EB_UpdateUserInfo(true))
            ToastUtils.showToast(this@VipRenewalActivity, "支付成功！")
            ServerApi.getUserInfo(
                MyApplication.getCurrentUserId(),
                RenewalUserInfoCallback(this))
        } else {
            ToastUtils.showToast(this@VipRenewalActivity, "支付失败")
            exitActivity()
        }
    }


    companion object {
        private const val TAG = "VipRenewalActivity"
    }
}
