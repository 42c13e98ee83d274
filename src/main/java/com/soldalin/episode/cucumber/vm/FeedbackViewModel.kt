/*
 * Sends one feedback entry through WmFeedbackRepository and turns the outcome into either the
 * server's answer or an error text for FeedbackActivity.
 */
package com.soldalin.episode.cucumber.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.data.repository.WmFeedbackRepository
import com.google.gson.Gson
import com.soldalin.episode.cucumber.bean.WmFeedbackBean
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val repository: WmFeedbackRepository) : BaseViewModel() {

    val feedbackResult = MutableLiveData<String>()

    val errorMessage = MutableLiveData<String>()

    fun feedback(bean: WmFeedbackBean) = launchUI {
        // The repository call runs on the IO dispatcher, and withContext resumes on the launching
        // context before any LiveData value is set.
        val result = withContext(Dispatchers.IO) {
            repository.feedback(bean)
        }
        Log.e("wey", "feedback = ${Gson().toJson(result)}")
        when (result) {
            is WmResultData.Success<String> -> {
                // The success value only signals completion; the screen closes on it.
                feedbackResult.value = result.data
            }
            is WmResultData.ErrorMessage -> {
                errorMessage.value = result.message
            }
            is WmResultData.Error -> {
                // An exception without a message posts null, which the activity turns into an
                // empty toast.
                errorMessage.value = result.exception.message
            }
        }
    }
}
