/*
 * Passes withdrawal-limit, sign-in, barrage-library, cash-out and daily-task requests to a
 * RemoteDataSource and returns each WmResultData to the caller as received. Each method is a
 * suspend function and must run inside a coroutine. The repository keeps no state of its own, so
 * its calls can come in any order. Parameter maps go through as given; @JvmSuppressWildcards keeps
 * their Java signature as Map<String, Object>.
 */
package app.data.repository

import android.util.Log

import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.bean.hgBean.BarrageLibraryBean
import com.soldalin.episode.cucumber.bean.hgBean.DailyTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.DoCashBean
import com.soldalin.episode.cucumber.bean.hgBean.DoSignBean
import com.soldalin.episode.cucumber.bean.hgBean.DoneTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.UserSignMessageBean
import com.soldalin.episode.cucumber.bean.hgBean.WithDrawLimitBean

import com.app.episode.cucumber.repository.datasource.RemoteDataSource

/**
 * The only dependency is the data source passed in at construction, kept private.
 */
class HGMakeMoneyRepository(
    private val remoteDataSource: RemoteDataSource,
) {

    suspend fun getWithdrawLimit(): WmResultData<WithDrawLimitBean> {
        val result = remoteDataSource.getWithdrawLimit()
        if (result is WmResultData.Success) {
        }
        // Non-success results come back the same way as success, so callers must check the result
        // type themselves.
        return result
    }

    suspend fun getUserSignMessage(): WmResultData<UserSignMessageBean> {
        // Writes an error-level log entry under tag "wey" before each sign-message request.
        Log.e("wey","into request userSign2")
        val result = remoteDataSource.getUserSignMessage()
        if (result is WmResultData.Success) {
        }
        return result
    }

    suspend fun getBarrageLibrary(params: Map<String, @JvmSuppressWildcards Any>):
            WmResultData<BarrageLibraryBean> {
        val result = remoteDataSource.getBarrageLibrary(params)
        if (result is WmResultData.Success) {
        }
        return result
    }

    /**
     * The repository does no checking of the map's keys or values before sending them.
     */
    suspend fun doCash(params: Map<String, @JvmSuppressWildcards Any>):
            WmResultData<DoCashBean> {
        val result = remoteDataSource.doCash(params)
        if (result is WmResultData.Success) {
        }
        return result
    }

    suspend fun getDailyTask(): WmResultData<DailyTaskBean> {
        val result = remoteDataSource.getDailyTask()
        if (result is WmResultData.Success) {
        }
        return result
    }

    suspend fun doSign(params: Map<String, @JvmSuppressWildcards Any>):
            WmResultData<DoSignBean> {
        val result = remoteDataSource.doSign(params)
        if (result is WmResultData.Success) {
        }
        return result
    }

    suspend fun takeDone(params: Map<String, @JvmSuppressWildcards Any>):
            WmResultData<DoneTaskBean> {
        // Maps to the data source's getTakeDone, whose name differs from this method's.
        val result = remoteDataSource.getTakeDone(params)
        if (result is WmResultData.Success) {
        }
        return result
    }


}
