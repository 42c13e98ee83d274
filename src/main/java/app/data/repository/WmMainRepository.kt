/*
 * Wraps the remote data source for an update check from a request object and the agreement config
 * list, returning each result wrapper unchanged.
 */
package app.data.repository

import com.soldalin.episode.cucumber.bean.WmAgreementConfig
import com.soldalin.episode.cucumber.bean.WmUpdateBean
import com.soldalin.episode.cucumber.bean.WmUpdateRequest
import com.soldalin.episode.cucumber.bean.base.WmResultData

import com.app.episode.cucumber.repository.datasource.RemoteDataSource

class WmMainRepository(
    private val mainDatasource: RemoteDataSource
) {


    suspend fun getUpdate(wmUpdateRequest: WmUpdateRequest): WmResultData<WmUpdateBean> {
        // Success and Error both return as given; nothing is cached or mapped here.
        val data = mainDatasource.getUpdateStatu(wmUpdateRequest)
        if (data is WmResultData.Success) {
        }
        return data
    }

    /** The agreement links (privacy, agreement), as the data source gives them. */
    suspend fun getAgreementConfig(): WmResultData<List<WmAgreementConfig>> {
        return mainDatasource.getAgreementConfig()
    }


}
