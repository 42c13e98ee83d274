/*
 * Submits a feedback bean through the remote data source and hands back its string result.
 */
package app.data.repository

import com.soldalin.episode.cucumber.bean.WmFeedbackBean
import com.soldalin.episode.cucumber.bean.base.WmResultData

import com.app.episode.cucumber.repository.datasource.RemoteDataSource

class WmFeedbackRepository(
    private val feedbackWmRemoteDataSource: RemoteDataSource
) {
    suspend fun feedback(bean: WmFeedbackBean): WmResultData<String> {
        // The let block returns data itself, so Success and Error both pass through untouched.
        return feedbackWmRemoteDataSource.feedback(bean).let { data ->
            if (data is WmResultData.Success) {

            }
            data
        }
    }
}
