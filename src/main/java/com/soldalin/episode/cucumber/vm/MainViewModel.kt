/*
 * Turns the main screen's server requests into LiveData values for the UI. Each request method
 * runs its repository call on Dispatchers.IO inside launchUI, then stores either the success
 * payload in its own LiveData or the failure's exception message in the shared errorMessage.
 * requestRewardAlert and requestEcpmRewardAlert only build parameter maps and pass them to
 * getHomeAlert. Any result that is neither Success nor Error is dropped, except in getWeChatBind,
 * which also handles ErrorMessage.
 */
package com.soldalin.episode.cucumber.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.blankj.utilcode.util.ResourceUtils.getDrawable
import app.core.utils.log.LogUtil
import com.soldalin.episode.cucumber.repository.MainRepository
import com.google.gson.Gson
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.WxLoginBean
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.bean.hgBean.DailyBoxMsg
import com.soldalin.episode.cucumber.bean.hgBean.DoneTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.PersonalSettingBean
import com.soldalin.episode.cucumber.bean.hgBean.UserAccountBean
import com.soldalin.episode.cucumber.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

class MainViewModel constructor(
    private val mainRepository: MainRepository,
    state: SavedStateHandle
) :
    BaseViewModel() {

    var message = MutableLiveData("")
    val doneTask = MutableLiveData<DoneTaskBean>()
    val userAccount = MutableLiveData<UserAccountBean>()

    val wxLogin = MutableLiveData<WxLoginBean>()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Shared by every request method, so a later failure overwrites an earlier one and observers
     * cannot tell which call failed.
     */
    val errorMessage = MutableLiveData<String>()

    var dailyBox = MutableLiveData<DailyBoxMsg>()

    //倒计时
    var countdown = MutableLiveData(0L)
    var isChick = MutableLiveData(1)
    var selectedCode = ""

    /**
     * Assigns through value rather than postValue, so per LiveData rules it must be called on the
     * main thread.
     */
    fun setDailyBox(boxMsg: DailyBoxMsg){
        dailyBox.value = boxMsg
    }

    /**
     * A Success result goes to doneTask and an Error goes to errorMessage; no other result type
     * changes any field.
     */
    fun getHomeAlert(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            mainRepository.getHomeAlert(map)
        }
        // The whole result is serialized with Gson before branching, so failures are logged too.
        Log.e("mira","done Task : result = ${Gson().toJson(result)}")
        if (result is WmResultData.Success) {
            doneTask.value = result.data
        } else if (result is WmResultData.Error) {
            Log.e("mira"," message getHomeAlert: ${result.exception.message}")
            errorMessage.value = (result.exception.message)
        }
    }

    /**
     * The Boolean payload of a successful bind is written to loadingState, so observers of
     * loadingState receive this call's outcome.
     */
    fun getAlipayBind(map: Map<String, Any>)= launchUI {
        val result = withContext(Dispatchers.IO) {
            mainRepository.getAlipayLogin(map)
        }
        Log.e("mira","alipay Task : result = ${Gson().toJson(result)}")
        if (result is WmResultData.Success) {
            loadingState.value = (result.data)
        } else if (result is WmResultData.Error) {
            Log.e("mira"," message getAlipayBind: ${result.exception.message}")
            errorMessage.value = (result.exception.message)
        }
    }

    /**
     * For example, requestRewardAlert("x", 1) sends the map {rewardType=x, checkApp=1} to
     * getHomeAlert.
     */
    fun requestRewardAlert(rewardType: String,checkApp:Int) {
        val params: MutableMap<String, Any> = HashMap()
        params["rewardType"] = rewardType
        params["checkApp"] = checkApp
        getHomeAlert(params)
    }

    fun requestEcpmRewardAlert(rewardType: String,ecpm:String?,checkApp:Int) {
        val params: MutableMap<String, Any> = HashMap()
        params["rewardType"] = rewardType
        // A null ecpm throws NullPointerException here, before any request is launched.
        params["ecpm"] = ecpm!!
        params["checkApp"] = checkApp
        getHomeAlert(params)
    }



    fun getWeChatBind(map: Map<String, Any>)= launchUI {
        val result = withContext(Dispatchers.IO) {
            mainRepository.getWxLogin(map)
        }
        LogUtil.d("MainViewModel$result")
        if (result is WmResultData.Success) {
            wxLogin.value = (result.data)
        } else if (result is WmResultData.Error) {
            Log.e("mira"," message getWeChatBind: ${result.exception.message}")
            errorMessage.value = (result.exception.message)
        } else if (result is WmResultData.ErrorMessage) {
            // bindWx answers 5003 (already bound) with the server's message
            errorMessage.value = result.message
        }
    }

    /**
     * Takes no parameters; a successful account fetch replaces userAccount's value.
     */
    fun getUserAccount()= launchUI {
        val result = withContext(Dispatchers.IO) {
            mainRepository.getUserAccount()
        }
        LogUtil.d("MainViewModel$result")
        if (result is WmResultData.Success) {
            userAccount.value = (result.data)
        } else if (result is WmResultData.Error) {
            Log.e("mira"," message getUserAccount: ${result.exception.message}")
            errorMessage.value = (result.exception.message)
        }
    }

    /**
     * Built once when the view model is created, so the drawables are resolved at that point. Ids
     * 2001 to 2004 tell the rows apart, and only the last row uses "version" instead of
     * "right_arrow" as its trailing marker.
     */
    val settingItems: List<PersonalSettingBean> = listOf(
        PersonalSettingBean(2001, getDrawable(R.mipmap.ic_contact_service_icon),
            "联系客服", "right_arrow"),
        PersonalSettingBean(2002, getDrawable(R.mipmap.ic_privacy_icon),
            "隐私政策", "right_arrow"),
        PersonalSettingBean(2003, getDrawable(R.mipmap.ic_mine_user_agreement),
            "用户协议", "right_arrow"),
        PersonalSettingBean(2004, getDrawable(R.mipmap.ic_app_version),
            "版本信息", "version")
    )

    fun release(){

    }

}
