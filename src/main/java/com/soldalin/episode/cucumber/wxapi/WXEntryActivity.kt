/*
 * Receives WeChat SDK callbacks in an activity. onCreate registers the API and hands the launching
 * intent to the SDK, which calls back onReq or onResp on this activity. A successful response is
 * read as a login authorization. Its code is written into the view model's message, a source
 * marker is saved under wx_code_source, and an event is posted on EventBus for other screens. Both
 * callbacks close the activity after handling.
 */
package com.soldalin.episode.cucumber.wxapi

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soldalin.episode.cucumber.repository.MainRepository
import com.app.episode.cucumber.repository.datasource.RemoteDataSource
import androidx.activity.viewModels
import app.common.core.ext.toast
import com.soldalin.episode.cucumber.bean.MessageEvent
import com.soldalin.episode.cucumber.util.MmkvUtil
import com.soldalin.episode.cucumber.vm.MainViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : ComponentActivity(), IWXAPIEventHandler {

    lateinit var wxApi: IWXAPI

    /**
     * The factory ignores modelClass and builds a new MainViewModel with an empty
     * SavedStateHandle, so nothing from the activity's saved state reaches it.
     */
    val mainViewModel: MainViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // 使用 MainViewModel 必須傳遞其所需的參數 MainRepository 和 SavedStateHandle
                return MainViewModel(MainRepository(RemoteDataSource()), SavedStateHandle()) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        wxApi.registerApp("YOUR_WX_APP_ID")
        // Runs after registration and passes this activity as the handler, so the SDK can deliver
        // the result to onReq or onResp.
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        Log.e("WXEntryActivity", resp?.errCode.toString())
        when (resp!!.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                MmkvUtil["wx_code_source"] = "wx_entry_activity"
                // Assumes the success response is a SendAuth.Resp; the smart cast lets resp.code
                // be read below.
                resp as SendAuth.Resp
                mainViewModel.message.value = resp.code
                //通知微信登录成功
                EventBus.getDefault()
                    .post(MessageEvent(resp.code, "event_wx_login_success"))
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                toast("取消绑定")
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                toast("授权出错")
            }
        }
        // Also reached for error codes the when does not list, which take no action before the
        // activity closes.
        finish()
    }
}
