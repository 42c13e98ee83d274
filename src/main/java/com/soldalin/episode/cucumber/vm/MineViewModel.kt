package com.soldalin.episode.cucumber.vm

import androidx.lifecycle.MutableLiveData
import app.data.repository.WmMainRepository
import app.ui.toast.util.ToastUtil
import com.soldalin.episode.cucumber.bean.WmUpdateBean
import com.soldalin.episode.cucumber.bean.WmUpdateRequest
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MineViewModel(private val wmMainRepository: WmMainRepository) : BaseViewModel() {
    /**
     * Set only on a Success result. Failures show a toast instead, so observers receive nothing.
     */
    val updateLiveData = MutableLiveData<WmUpdateBean>()
    fun getMainUpdate(body: WmUpdateRequest) = launchUI {
        val data = withContext(Dispatchers.IO) {
            wmMainRepository.getUpdate(body)
        }
        if (data is WmResultData.Success) {
            // Assigning value needs the main thread, and withContext resumes here on the context
            // launchUI started with.
            updateLiveData.value = data.data
        } else {
            // Any non-success result is reported as already being up to date
            ToastUtil.showToast("您已是最新版本")
        }
    }

    /**
     * The link of the agreement of this type ("privacy" or "agreement"), set on a Success result
     * that holds it; a failure shows its message in a toast. The screen sets it back to null once it
     * has opened the link, so a new view does not open it again.
     */
    val agreementUrl = MutableLiveData<String?>()
    fun getAgreement(type: String) = launchUI {
        val data = withContext(Dispatchers.IO) {
            wmMainRepository.getAgreementConfig()
        }
        if (data is WmResultData.Success) {
            data.data.firstOrNull { it.type == type }?.let { agreementUrl.value = it.url }
        } else if (data is WmResultData.Error) {
            ToastUtil.showToast(data.exception.message ?: "")
        }
    }
}
