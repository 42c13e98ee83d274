/*
 * Retrofit suspend API in which every call is a POST, with two response envelopes. The gj_app
 * endpoints return WmApiResult, which has nullable data and throws on any non-200 code. The user
 * endpoints return HgApiResult, whose apiData also sends the app to the splash screen on code 501.
 * Callers unwrap with apiData(), so a failed response surfaces as WmApiException. Signed calls
 * take encryptedKey, sign, requestId and timestamp as per-request headers, so the caller must
 * compute all four before each call.
 */
package com.soldalin.episode.cucumber.api

import com.soldalin.episode.cucumber.bean.WithDrawRecordsBean
import com.soldalin.episode.cucumber.bean.WmAgreementConfig
import com.soldalin.episode.cucumber.bean.WmFeedbackBean
import com.soldalin.episode.cucumber.bean.WmUpdateBean
import com.soldalin.episode.cucumber.bean.WmUpdateRequest
import com.soldalin.episode.cucumber.bean.WxLoginBean
import com.soldalin.episode.cucumber.bean.hgBean.BarrageLibraryBean
import com.soldalin.episode.cucumber.bean.hgBean.DailyTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.DoCashBean
import com.soldalin.episode.cucumber.bean.hgBean.DoSignBean
import com.soldalin.episode.cucumber.bean.hgBean.DoneTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.TokenBean
import com.soldalin.episode.cucumber.bean.hgBean.UserAccountBean
import com.soldalin.episode.cucumber.bean.hgBean.UserSignMessageBean
import com.soldalin.episode.cucumber.bean.hgBean.WeChatLoginBean
import com.soldalin.episode.cucumber.bean.hgBean.WithDrawLimitBean

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Header

interface WmApiService {

    //获取更新信息
    @POST("gj_app/v1/configInfo/list.json")
    suspend fun getUpdate(@Body wmUpdateRequest: WmUpdateRequest): WmApiResult<WmUpdateBean>

    //获取协议链接
    @POST("gj_app/v1/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): WmApiResult<MutableList<WmAgreementConfig>>

    //通过ID登录
    @POST("user/v1/loginById")
    suspend fun getToken(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): HgApiResult<TokenBean>

    /**
     * Sends no body. Its String result is reached only through apiData, so any code other than 200
     * ends in WmApiException.
     */
    @POST("user/v1/token")
    suspend fun checkToken(): HgApiResult<String>

    //设备风险检查
    @POST("user/v1/risk/device")
    suspend fun getRiskDevice(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): HgApiResult<Boolean>

    /**
     * Unlike the bind and cash calls below, this login takes only a map body and no signing
     * headers.
     */
    @POST("user/v1/loginByWx")
    suspend fun loginByWx(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): HgApiResult<WeChatLoginBean>

    //微信登录
    @POST("user/v1/bindWx")
    suspend fun getWxLogin(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("encryptedKey") encryptedKey: String, @Header("sign") sign: String,
        @Header("requestId") requestId: String, @Header("timestamp") timestamp: Long
    ): HgApiResult<WxLoginBean>

    //user_account_info
    @POST("user/v1/account/getUserAccount")
    suspend fun getUserAccount(): HgApiResult<UserAccountBean>

    //提现记录
    @POST("user/v1/withdrawal/list")
    suspend fun getWithDrawList(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("encryptedKey") encryptedKey: String, @Header("sign") sign: String,
        @Header("requestId") requestId: String, @Header("timestamp") timestamp: Long
    ): HgApiResult<MutableList<WithDrawRecordsBean>>

    //获取提现限制
    @POST("user/v1/withdrawal/numberOfLimit")
    suspend fun getWithdrawLimit(): HgApiResult<WithDrawLimitBean>

    /**
     * Needs all four signing headers along with the body map. On success, apiData yields a
     * DoCashBean; a non-200 code throws instead.
     */
    @POST("user/v1/withdrawal/doCash")
    suspend fun doCash(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("encryptedKey") encryptedKey: String, @Header("sign") sign: String,
        @Header("requestId") requestId: String, @Header("timestamp") timestamp: Long
    ): HgApiResult<DoCashBean>

    //绑定支付宝账号
    @POST("user/v1/bindZfb")
    suspend fun getAlipayLogin(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("encryptedKey") encryptedKey: String, @Header("sign") sign: String,
        @Header("requestId") requestId: String, @Header("timestamp") timestamp: Long
    ): HgApiResult<Boolean>

    //反馈接口
    @POST("gj_app/v1/feedback/add.json")
    suspend fun getFeedResult(@Body feedback: WmFeedbackBean): WmApiResult<String>

    //获取用户签到信息
    @POST("user//v1/task/getSignRewardList")
    suspend fun getUserSignMessage(): HgApiResult<UserSignMessageBean>

    //用户签到
    @POST("user//v1/task/doSign")
    suspend fun doSign(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("encryptedKey") encryptedKey: String, @Header("sign") sign: String,
        @Header("requestId") requestId: String, @Header("timestamp") timestamp: Long
    ): HgApiResult<DoSignBean>

    //获取每日任务
    @POST("user//v1/task/daily")
    suspend fun getDailyTask(): HgApiResult<DailyTaskBean>

    //获取已完成任务
    @POST("user/v1/task/done")
    suspend fun getDoneTask(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("encryptedKey") encryptedKey: String, @Header("sign") sign: String,
        @Header("requestId") requestId: String, @Header("timestamp") timestamp: Long
    ): HgApiResult<DoneTaskBean>

    //获取弹幕文案库
    @POST("user//v1/step/getBarrageLibrary")
    suspend fun getBarrageLibrary(
       @Body params: Map<String, @JvmSuppressWildcards Any>
    ): HgApiResult<BarrageLibraryBean>


}
