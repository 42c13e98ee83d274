/*
 * Backs the splash screen's two server steps: checking the stored token and exchanging a WeChat
 * code for a login. Each step runs its repository call on the IO dispatcher and reports through
 * its own LiveData. Login failures go to errorMessage, while a failed token check simply posts
 * false.
 */
package com.soldalin.episode.cucumber.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.data.repository.SplashRepository
import com.google.gson.Gson
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.bean.hgBean.WeChatLoginBean
import com.soldalin.episode.cucumber.util.MmkvUtil
import com.soldalin.episode.cucumber.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModel(private val repository: SplashRepository) : BaseViewModel() {

    /**
     * true only when the server confirms the stored token; any other answer or a failure is false.
     */
    val tokenValid = MutableLiveData<Boolean>()

    val loginResult = MutableLiveData<WeChatLoginBean>()

    val errorMessage = MutableLiveData<String>()

    fun getSplash() = launchUI {
        val result = withContext(Dispatchers.IO) {
            repository.getSplash()
        }
        Log.e("wey", "splash = ${Gson().toJson(result)}")
        // The is-check smart-casts result, so success is read only from an IsSuccess. An
        // ErrorMessage or Error gives false, and the activity then starts WeChat sign-in.
        tokenValid.value = result is WmResultData.IsSuccess && result.success
    }

    /**
     * Signs in with the code WeChat returned. The token is stored before loginResult is posted,
     * so requests made by its observers already carry it.
     */
    fun wechatLogin(code: String) = launchUI {
        val map = HashMap<String, Any>()
        // The code goes out under the key "code", even when it is empty.
        map["code"] = code
        val result = withContext(Dispatchers.IO) {
            repository.wechatLogin(map)
        }
        Log.e("wey", "wechatLogin = ${Gson().toJson(result)}")
        when (result) {
            is WmResultData.Success<WeChatLoginBean> -> {
                MmkvUtil["token"] = result.data.token
                loginResult.value = result.data
            }
            is WmResultData.ErrorMessage -> {
                // Neither failure branch touches the stored token.
                errorMessage.value = result.message
            }
            is WmResultData.Error -> {
                errorMessage.value = result.exception.message
            }
        }
    }
}
