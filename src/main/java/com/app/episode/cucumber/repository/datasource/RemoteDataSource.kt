/*
 * Sends backend requests and turns each response's numeric code into a WmResultData for the layers
 * above. Each public wrapper runs the matching request method inside safeApiCall. Each request
 * method builds a fresh service from WmRetrofitClient(2), and the signed ones first compute
 * headers from the path, sorted parameters, a random nonce and a timestamp. Code 200 becomes
 * Success, some methods map -1 to ErrorMessage("-1"), and most map 501 to a jump to SplashActivity
 * plus an Error. The class holds no fields, so calls can be made in any order and share nothing.
 */
package com.app.episode.cucumber.repository.datasource

import android.content.Intent
import android.util.Log
import com.soldalin.episode.cucumber.api.WmRetrofitClient
import com.soldalin.episode.cucumber.app.CkMyApplication
import com.soldalin.episode.cucumber.bean.WithDrawRecordsBean
import com.soldalin.episode.cucumber.bean.WmAgreementConfig
import com.soldalin.episode.cucumber.bean.WmFeedbackBean
import com.soldalin.episode.cucumber.bean.WmUpdateBean
import com.soldalin.episode.cucumber.bean.WmUpdateRequest
import com.soldalin.episode.cucumber.bean.WxLoginBean
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.bean.hgBean.BarrageLibraryBean
import com.soldalin.episode.cucumber.bean.hgBean.DailyTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.DoCashBean
import com.soldalin.episode.cucumber.bean.hgBean.DoSignBean
import com.soldalin.episode.cucumber.bean.hgBean.DoneTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.UserAccountBean
import com.soldalin.episode.cucumber.bean.hgBean.UserSignMessageBean
import com.soldalin.episode.cucumber.bean.hgBean.WeChatLoginBean
import com.soldalin.episode.cucumber.bean.hgBean.WithDrawLimitBean
import com.soldalin.episode.cucumber.ui.splash.SplashActivity
import com.soldalin.episode.cucumber.util.NumberUtils
import com.soldalin.episode.cucumber.util.SignUtils
import com.soldalin.episode.cucumber.util.safeApiCall
import com.blankj.utilcode.util.ActivityUtils
import java.io.IOException

/**
 * Has no constructor arguments or fields, so any number of instances behave the same and no
 * request depends on an earlier one.
 */
class RemoteDataSource {


    /**
     * From here to doCash, each wrapper only passes its argument to the request method of matching
     * purpose and leaves exception handling to safeApiCall. The wrappers add no logic of their own
     * apart from the log line in getUserSignMessage.
     */
    suspend fun checkWxToken() = safeApiCall {
        checkToken()
    }

    suspend fun getTakeDone(map: Map<String, Any>) = safeApiCall {
        takeDone(map)
    }

    suspend fun getUpdateStatu(body: WmUpdateRequest) = safeApiCall {
        updateStatu(body)
    }

    suspend fun getAgreementConfig() = safeApiCall {
        agreementConfig()
    }

    suspend fun getWithDrawList(map: Map<String, Any>) = safeApiCall {
        withDrawList(map)
    }

    suspend fun getDailyTask() = safeApiCall {
        requestDailyTask()
    }
    suspend fun getWxLogin(map: Map<String, Any>) = safeApiCall {
        wxLogin(map)
    }

    suspend fun getUserSignMessage() = safeApiCall {
        // This debug line is logged at error level every time the wrapper runs, before the request
        // starts.
        Log.e("wey","into request userSign3")
        requestUserSignMessage()
    }
    suspend fun getUserAccount() = safeApiCall {
        userAccount()
    }
    /**
     * Unlike the other wrappers, this goes to loginByWx, which handles code 501 without navigating
     * to the splash screen.
     */
    suspend fun loginByWechat(map: Map<String, Any>) = safeApiCall {
        loginByWx(map)
    }
    suspend fun getWithdrawLimit() = safeApiCall {
        withdrawLimit()
    }
    suspend fun doSign(map: Map<String, Any>) = safeApiCall {
        requestDoSign(map)
    }
    suspend fun getBarrageLibrary(map: Map<String, Any>) = safeApiCall {
        requestBarrageLibrary(map)
    }

    suspend fun getAlipayLogin(map: Map<String, Any>) = safeApiCall {
        alipayLogin(map)
    }

    suspend fun feedback(beanWm: WmFeedbackBean) = safeApiCall {
        requestFeedback(beanWm)
    }

    suspend fun doCash(map: Map<String, Any>) = safeApiCall {
        requestDoCash(map)
    }

    /**
     * Never returns Success or Error. A 200 passes the response's success field through IsSuccess,
     * and every other code, 501 included, yields IsSuccess(false) and no navigation.
     */
    suspend fun checkToken(): WmResultData<String> {
        val result = WmRetrofitClient(2).getService().checkToken()
        return if (result.code == 200) {
            WmResultData.IsSuccess(result.success)
        } else {
            WmResultData.IsSuccess(false)
        }
    }
    suspend fun takeDone(map: Map<String, Any>): WmResultData<DoneTaskBean> {
        // The nonce is a random number drawn with the bounds 10000 and 99999, turned into a
        // string. A new one is drawn on every call, so two identical requests carry different
        // signatures.
        val nonStr = NumberUtils.randomNum(10000, 99999).toString()
        val time = System.currentTimeMillis()
        val path = "/user/v1/task/done"
        val params = SignUtils.sort(map)
        // The signed text joins the path, the sorted parameter string, the nonce and the
        // millisecond time with no separators. For example, with a sorted string s, a nonce of
        // 48213 and a time of 1234567890123, it is "/user/v1/task/done" + s + "48213" +
        // "1234567890123".
        val signHeader = SignUtils.getSignPair("$path$params$nonStr$time")
        val encryptedKey = signHeader.first
        val sign = signHeader.second
        // The original unsorted map is sent as the parameters. The pair's first value goes out as
        // encryptedKey and its second as sign, together with the same nonce and time that went
        // into the signature.
        val result = WmRetrofitClient(2).getService().getDoneTask(map, encryptedKey, sign, nonStr, time)

        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == -1) {
            // -1 comes back as the literal text "-1" rather than the server message, so callers
            // can tell this code apart from other failures by the message alone.
            WmResultData.ErrorMessage("-1")
        } else if (result.code == 501) {
            // Navigation starts before the Error is built, so the splash screen opens even though
            // the caller still receives a normal Error result.
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    suspend fun updateStatu(update: WmUpdateRequest): WmResultData<WmUpdateBean> {
        val result = WmRetrofitClient(2).getService().getUpdate(update)
        return if (result.code == 200) {
            // Requires data to be non-null on a 200. A null here throws NullPointerException from
            // inside the safeApiCall block instead of returning a result.
            WmResultData.Success(result.data!!)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    suspend fun agreementConfig(): WmResultData<List<WmAgreementConfig>> {
        val result = WmRetrofitClient(2).getService().getAgreementConfig()
        return if (result.code == 200) {
            WmResultData.Success(result.data!!)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    suspend fun withDrawList(map: Map<String, Any>): WmResultData<List<WithDrawRecordsBean>> {
        val nonStr = NumberUtils.randomNum(10000, 99999).toString()
        val time = System.currentTimeMillis()
        // The path is used only inside the signed text, not to address the request, so it has to
        // stay in step with the endpoint that getWithDrawList calls.
        val path = "/user/v1/withdrawal/list"
        val params = SignUtils.sort(map)
        val signHeader = SignUtils.getSignPair("$path$params$nonStr$time")
        val encryptedKey = signHeader.first
        val sign = signHeader.second
        val result = WmRetrofitClient(2).getService().getWithDrawList(map, encryptedKey, sign, nonStr, time)
        Log.e("getWithDrawList",result.message)
        return if (result.code == 200) {
            // A null or empty list both become a new empty ArrayList, so a Success from this
            // method never carries null.
            if(result.data == null || result.data.isEmpty()){
                WmResultData.Success(ArrayList())
            }else{
                WmResultData.Success(result.data)
            }

        } else if (result.code == -1) {
            WmResultData.ErrorMessage("-1")
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    suspend fun requestDailyTask() : WmResultData<DailyTaskBean> {
        val result = WmRetrofitClient(2).getService().getDailyTask()
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }
    /**
     * Signed like takeDone. Every failure except 501 comes back as ErrorMessage rather than Error.
     */
    suspend fun wxLogin(map: Map<String, Any>):WmResultData<WxLoginBean> {
        val nonStr = NumberUtils.randomNum(10000, 99999).toString()
        val time = System.currentTimeMillis()
        val path = "/user/v1/bindWx"
        val params = SignUtils.sort(map)
        val signHeader = SignUtils.getSignPair("$path$params$nonStr$time")
        val encryptedKey = signHeader.first
        val sign = signHeader.second
        val result = WmRetrofitClient(2).getService().getWxLogin(map, encryptedKey, sign, nonStr, time)
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == -1) {
            WmResultData.ErrorMessage("-1")
        } else if (result.code == 5003) {
            // Code 5003 passes the server message through unchanged, which gives the same outcome
            // as the final else branch.
            WmResultData.ErrorMessage(result.message)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.ErrorMessage(result.message)
        }
    }
    /**
     * Logs the response code before branching, so every response appears in the log whether or not
     * it succeeds.
     */
    suspend fun requestUserSignMessage() : WmResultData<UserSignMessageBean> {
        Log.e("wey","into request userSign4")
        val result = WmRetrofitClient(2).getService().getUserSignMessage()
        Log.e("wey","code = ${result.code}")

        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    suspend fun userAccount(): WmResultData<UserAccountBean> {
        val result = WmRetrofitClient(2).getService().getUserAccount()
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == -1) {
            WmResultData.ErrorMessage("-1")
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    /**
     * Not signed: the map goes out without nonce, time or sign headers. A 501 is reported as
     * ErrorMessage("501") and does not open the splash screen.
     */
    suspend fun loginByWx(map: Map<String, Any>): WmResultData<WeChatLoginBean> {
        val result = WmRetrofitClient(2).getService().loginByWx(map)
        return when (result.code) {
            200 -> {
                WmResultData.Success(result.data)
            }
            501 -> {
                WmResultData.ErrorMessage("501")
            }
            5000 -> {
                // Codes 5000 and 5002 each return a fixed message written in the code rather than
                // the server's message, so the caller can show it directly.
                WmResultData.ErrorMessage("该用户已被风控拒绝")
            }
            5002 -> {
                WmResultData.ErrorMessage("该用户已被禁用")
            }
            else -> {
                // Any other code, including -1, becomes an Error whose text is "Failed to "
                // followed by the server message.
                WmResultData.Error(IOException("Failed to " + result.message))
            }
        }
    }

    suspend fun withdrawLimit(): WmResultData<WithDrawLimitBean> {
        val result = WmRetrofitClient(2).getService().getWithdrawLimit()
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == -1) {
            WmResultData.ErrorMessage("-1")
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    /**
     * Signed the same way as takeDone, using the doSign path. This method has no -1 branch, so a
     * -1 falls through to Error.
     */
    suspend fun requestDoSign(map: Map<String, Any>): WmResultData<DoSignBean> {
        val nonStr = NumberUtils.randomNum(10000, 99999).toString()
        val time = System.currentTimeMillis()
        val path = "/user/v1/task/doSign"
        val params = SignUtils.sort(map)
        val signHeader = SignUtils.getSignPair("$path$params$nonStr$time")
        val encryptedKey = signHeader.first
        val sign = signHeader.second
        val result = WmRetrofitClient(2).getService().doSign(map, encryptedKey, sign, nonStr, time)
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }
    /**
     * Not signed: the map is passed straight to the service. Any code other than 200 or 501
     * becomes an Error carrying the server message.
     */
    suspend fun requestBarrageLibrary(map: Map<String, Any>): WmResultData<BarrageLibraryBean> {
        val result = WmRetrofitClient(2).getService().getBarrageLibrary(map)
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    /**
     * Signed like wxLogin, using the bindZfb path. Success carries only the Boolean data field,
     * and any code other than 200, -1 or 501 becomes an Error.
     */
    suspend fun alipayLogin(map: Map<String, Any>): WmResultData<Boolean> {
        val nonStr = NumberUtils.randomNum(10000, 99999).toString()
        val time = System.currentTimeMillis()
        val path = "/user/v1/bindZfb"
        val params = SignUtils.sort(map)
        val signHeader = SignUtils.getSignPair("$path$params$nonStr$time")
        val encryptedKey = signHeader.first
        val sign = signHeader.second
        val result = WmRetrofitClient(2).getService().getAlipayLogin(map, encryptedKey, sign, nonStr, time)
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == -1) {
            WmResultData.ErrorMessage("-1")
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }

    /**
     * Sends the feedback bean as the request body with no signing. Like updateStatu, it requires
     * non-null data on a 200.
     */
    suspend fun requestFeedback(bean: WmFeedbackBean): WmResultData<String> {
        val result = WmRetrofitClient(2).getService().getFeedResult(bean)
        return if (result.code == 200) {
            WmResultData.Success(result.data!!)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }
    /**
     * Signed with the doCash path. Code 5003 passes the server message through as ErrorMessage.
     * There is no -1 branch here, so -1 ends as an Error, unlike in withDrawList.
     */
    suspend fun requestDoCash(map: Map<String, Any>): WmResultData<DoCashBean> {
        val nonStr = NumberUtils.randomNum(10000, 99999).toString()
        val time = System.currentTimeMillis()
        val path = "/user/v1/withdrawal/doCash"
        val params = SignUtils.sort(map)
        val signHeader = SignUtils.getSignPair("$path$params$nonStr$time")
        val encryptedKey = signHeader.first
        val sign = signHeader.second
        val result = WmRetrofitClient(2).getService().doCash(map, encryptedKey, sign, nonStr, time)
        return if (result.code == 200) {
            WmResultData.Success(result.data)
        } else if (result.code == 5003) {
            WmResultData.ErrorMessage(result.message)
        } else if (result.code == 501) {
            navigateToSplash()
            WmResultData.Error(IOException(result.message.toString()))
        } else {
            WmResultData.Error(IOException(result.message.toString()))
        }
    }
    // Sends the user back to the splash screen
    fun navigateToSplash() {
        // Starts SplashActivity from the application context through ActivityUtils and returns at
        // once. It does not wait, and it does not clear anything before the caller builds its
        // result.
        ActivityUtils.startActivity(Intent(CkMyApplication.getContext(), SplashActivity::class.java))
    }
}
