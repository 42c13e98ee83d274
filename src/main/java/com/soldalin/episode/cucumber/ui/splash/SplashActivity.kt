/*
 * Decides at launch whether the user goes straight to MainActivity or must sign in with WeChat
 * first. initData asks SplashViewModel to check the stored token. A true answer opens the main
 * screen, and anything else sends a WeChat auth request. WeChat's reply reaches onEvent over
 * EventBus, which hands the code to the view model, and a successful login also opens the main
 * screen. The activity stays registered on EventBus from initView until onDestroy, so events only
 * arrive while it exists.
 */
package com.soldalin.episode.cucumber.ui.splash

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import app.common.core.ext.toast
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.MessageEvent
import com.soldalin.episode.cucumber.ui.MainActivity
import com.soldalin.episode.cucumber.ui.base.BaseVMActivity
import com.soldalin.episode.cucumber.vm.SplashViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 启动页：已登录（token 有效）直接进入首页，否则微信登录
 */
class SplashActivity : BaseVMActivity<SplashViewModel>() {

    private var wxApi: IWXAPI? = null

    override fun initVM(): SplashViewModel {
        return getViewModel<SplashViewModel>()
    }

    override fun setLayoutId(): Int {
        return R.layout.ck_activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws when one object is registered twice, so this check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // after a cancelled or refused sign-in, a tap on the message asks WeChat again
        findViewById<TextView>(R.id.tv_splash_message).setOnClickListener {
            requestWxLogin()
        }
    }

    override fun startObserve() {
        mViewModel.tokenValid.observe(this) {
            if (it == true) {
                openMain()
            } else {
                requestWxLogin()
            }
        }
        mViewModel.loginResult.observe(this) {
            openMain()
        }
        // The screen stays open on a failed sign-in and shows why.
        mViewModel.errorMessage.observe(this) {
            val message = it ?: ""
            findViewById<TextView>(R.id.tv_splash_message).text = message
            toast(message)
        }
    }

    override fun initData() {
        mViewModel.getSplash()
    }

    /**
     * WeChat answers through WXEntryActivity, which posts the code as a MessageEvent.
     */
    private fun requestWxLogin() {
        // The API object is created and registered once, then reused by every later tap on the
        // message.
        val api = wxApi ?: WXAPIFactory.createWXAPI(this, WX_APP_ID, true).also {
            it.registerApp(WX_APP_ID)
            wxApi = it
        }
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "episode_cucumber_login"
        })
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing the splash keeps Back on the main screen from returning here.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Other event types are ignored. The event's message is the WeChat code, and a null code
        // is sent as empty, which the server refuses.
        if (event.type == "event_wx_login_success") {
            mViewModel.wechatLogin(event.message ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"
    }
}
