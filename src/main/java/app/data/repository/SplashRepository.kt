/*
 * Forwards two suspend calls to the remote data source unchanged: getSplash returns checkWxToken's
 * result and wechatLogin passes its query map to loginByWechat.
 */
package app.data.repository

import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.bean.hgBean.WeChatLoginBean

import com.app.episode.cucumber.repository.datasource.RemoteDataSource

class SplashRepository(
    private val splashWmRemoteDataSource: RemoteDataSource
) {

    suspend fun getSplash(): WmResultData<String> {
        return splashWmRemoteDataSource.checkWxToken()
    }

    suspend fun wechatLogin(query: Map<String, Any>): WmResultData<WeChatLoginBean> {
        return splashWmRemoteDataSource.loginByWechat(query)
    }

}
