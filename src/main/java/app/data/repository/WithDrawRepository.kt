/*
 * Fetches withdrawal records from the remote data source by a caller-supplied parameter map and
 * passes the wrapped result through.
 */
package app.data.repository

import com.soldalin.episode.cucumber.bean.WithDrawRecordsBean
import com.soldalin.episode.cucumber.bean.base.WmResultData

import com.app.episode.cucumber.repository.datasource.RemoteDataSource

class WithDrawRepository(
    private val remoteDataSource: RemoteDataSource
) {
    suspend fun getWithDrawList(params: Map<String, Any>):
            WmResultData<List<WithDrawRecordsBean>> {
        val data = remoteDataSource.getWithDrawList(params)
        // Both Success and Error results reach the caller as returned; the Error branch changes
        // nothing.
        when (data) {
            is WmResultData.Success -> {
                return data
            }

            is WmResultData.Error -> {
            }
        }
        return data
    }
}
