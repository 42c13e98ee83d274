/*
 * Passes each request straight to the injected RemoteDataSource and hands back its WmResultData as
 * is. Each suspend method makes one data-source call and returns that result, Success or not, so
 * the caller must check which case it got.
 */
package com.soldalin.episode.cucumber.repository

import com.app.episode.cucumber.repository.datasource.RemoteDataSource
import com.soldalin.episode.cucumber.bean.WxLoginBean
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.bean.hgBean.DoneTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.UserAccountBean

/**
 * All four methods share this one data-source instance, which is given to the constructor.
 */
class MainRepository(private val splashWmRemoteDataSource: RemoteDataSource) {
    //获取用户数据
    suspend fun getUserAccount(): WmResultData<UserAccountBean> {
        val wmConfigRet = splashWmRemoteDataSource.getUserAccount()
        // Used as a statement, this when needs no else branch, so results that are not Success go
        // straight to the return.
        when (wmConfigRet) {
            is WmResultData.Success -> {
            }
        }
        return wmConfigRet
    }

    //支付宝登录
    suspend fun getAlipayLogin(params: Map<String, Any>): WmResultData<Boolean?> {
        val wmConfigRet =
            splashWmRemoteDataSource.alipayLogin(params)
        when (wmConfigRet) {
            is WmResultData.Success -> {
            }
        }
        return wmConfigRet
    }
    //微信登录
    suspend fun getWxLogin(params: Map<String, Any>): WmResultData<WxLoginBean?> {
        val wmConfigRet =
            splashWmRemoteDataSource.wxLogin(params)
        when (wmConfigRet) {
            is WmResultData.Success -> {
            }
        }
        return wmConfigRet
    }
    //首页弹窗
    suspend fun getHomeAlert(params: Map<String, Any>): WmResultData<DoneTaskBean?> {
        val wmConfigRet =
            splashWmRemoteDataSource.takeDone(params)
        when (wmConfigRet) {
            is WmResultData.Success -> {
            }
        }
        return wmConfigRet
    }
}
