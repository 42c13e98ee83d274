/*
 * Exposes the make-money screen's server data as LiveData. Each request method runs one
 * HGMakeMoneyRepository call on the IO dispatcher inside launchUI and logs the serialized result.
 * On success it posts the payload to that request's own LiveData, and on failure it writes the
 * message into the shared errorMessage. Alongside this it holds local red-package state: a fixed
 * list of seven beans, the last chosen index and a receive counter that receiveRedPackage updates.
 * reportEcpm links both sides by also refreshing balance from the server's done-task reply.
 */
package com.soldalin.episode.cucumber.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.data.repository.HGMakeMoneyRepository
import com.google.gson.Gson
import com.soldalin.episode.cucumber.adapter.RedPackageBean
import com.soldalin.episode.cucumber.bean.WithdrawSuccessUserBean
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.bean.hgBean.BarrageLibraryBean
import com.soldalin.episode.cucumber.bean.hgBean.DailyTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.DoCashBean
import com.soldalin.episode.cucumber.bean.hgBean.DoSignBean
import com.soldalin.episode.cucumber.bean.hgBean.DoneTaskBean
import com.soldalin.episode.cucumber.bean.hgBean.UserSignMessageBean
import com.soldalin.episode.cucumber.bean.hgBean.WithDrawLimitBean
import com.soldalin.episode.cucumber.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MakeMoneyViewModel(private val hgMakeMoneyRepository: HGMakeMoneyRepository) : BaseViewModel() {

    var withdrawSuccessUsers = MutableLiveData<List<WithdrawSuccessUserBean>>()

    var signCount = MutableLiveData(0)

    var loading = MutableLiveData(false)

    val userSignMessage = MutableLiveData<UserSignMessageBean>()

    val doSignResult = MutableLiveData<DoSignBean>()

    val dailyTask = MutableLiveData<DailyTaskBean>()

    val doCashResult = MutableLiveData<DoCashBean>()

    val withdrawLimit = MutableLiveData<WithDrawLimitBean>()

    /**
     * Every request method writes here, so an observer sees only the latest failure and cannot
     * tell which call produced it. The value may also be null when an exception has no message.
     */
    val errorMessage = MutableLiveData<String>()

    fun getDailyTask() = launchUI {
        // withContext suspends until the repository returns, then resumes in launchUI's coroutine
        // context, so the LiveData assignments below do not run on the IO dispatcher.
        val result = withContext(Dispatchers.IO) {
            hgMakeMoneyRepository.getDailyTask()
        }
        // The whole result, whichever variant it is, is serialized with a fresh Gson instance
        // before the branch runs.
        Log.e("wey", "barrage = ${Gson().toJson(result)}")
        when (result) {
            is WmResultData.Success<DailyTaskBean> -> {
                dailyTask.value = result.data
            }
            is WmResultData.Error -> {
                Log.e("wey", " message4: ${result.exception.message}")
                errorMessage.value = result.exception.message
            }
        }
    }

    //获取限制名额
    fun getWithdrawNumberOfLimit() = launchUI {
        val result = withContext(Dispatchers.IO) {
            hgMakeMoneyRepository.getWithdrawLimit()
        }
        Log.e("wey", "barrage = ${Gson().toJson(result)}")
        when (result) {
            is WmResultData.Success<WithDrawLimitBean> -> {
                withdrawLimit.value = result.data
            }
            is WmResultData.ErrorMessage -> {
                Log.e("wey", " message: ${result.message}")
                errorMessage.value = result.message
            }
        }
    }

    fun getBarrageLibrary(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            hgMakeMoneyRepository.getBarrageLibrary(map)
        }
        Log.e("wey", "barrage = ${Gson().toJson(result)}")
        when (result) {
            is WmResultData.Success<BarrageLibraryBean> -> {
                // Only the payload's dataList is kept; the rest of the BarrageLibraryBean is
                // discarded.
                withdrawSuccessUsers.value = result.data.dataList
            }
            is WmResultData.Error -> {
                Log.e("wey", " message3: ${result.exception.message}")
                errorMessage.value = result.exception.message
            }
        }
    }

    fun doCash(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            // The caller's map is passed straight to the repository without being checked or
            // copied here.
            hgMakeMoneyRepository.doCash(map)
        }
        Log.e("wey", "barrage = ${Gson().toJson(result)}")
        when (result) {
            is WmResultData.Success<DoCashBean> -> {
                doCashResult.value = result.data
            }
            is WmResultData.ErrorMessage -> {
                Log.e("wey", " message5: ${result.message}")
                errorMessage.value = result.message
            }
        }
    }

    fun getUserSignMessage() = launchUI {
        Log.e("wey", "into request userSign")
        val result = withContext(Dispatchers.IO) {
            hgMakeMoneyRepository.getUserSignMessage()
        }
        Log.e("wey", Gson().toJson(result))
        when (result) {
            is WmResultData.Success<UserSignMessageBean> -> {
                userSignMessage.value = result.data
            }
            is WmResultData.Error -> {
                Log.e("wey", " message1: ${result.exception.message}")
                errorMessage.value = result.exception.message
            }
        }
    }

    //签到
    fun doSign(map: Map<String, Any>) = launchUI {
        Log.e("wey", "into request doSign")
        val result = withContext(Dispatchers.IO) {
            hgMakeMoneyRepository.doSign(map)
        }
        Log.e("wey", Gson().toJson(result))
        when (result) {
            is WmResultData.Success<DoSignBean> -> {
                doSignResult.value = result.data
            }
            is WmResultData.Error -> {
                Log.e("wey", " message2: ${result.exception.message}")
                errorMessage.value = result.exception.message
            }
        }
    }

    var enabled = MutableLiveData(false)
    /**
     * Seven beans are built with 1 through 7, so list index i holds the bean made with i + 1. The
     * list itself never changes, but each bean's received flag is changed in place.
     */
    val redPackages = listOf(
        RedPackageBean(1),
        RedPackageBean(2),
        RedPackageBean(3),
        RedPackageBean(4),
        RedPackageBean(5),
        RedPackageBean(6),
        RedPackageBean(7)
    )

    /**
     * Stays -1 until receiveRedPackage first runs. It is a plain field rather than LiveData, so
     * observers are not told when it changes.
     */
    var selectedIndex: Int = -1
    var balance = MutableLiveData("0")
    var status = MutableLiveData(0)
    var count = MutableLiveData(0);

    val doneTask = MutableLiveData<DoneTaskBean>()

    /**
     * Marks the red package at this list index as received and counts it.
     */
    fun receiveRedPackage(position: Int) {
        // position must lie in 0..6, or the list lookup throws IndexOutOfBoundsException. Setting
        // received mutates the shared bean and notifies no observer.
        redPackages[position].received = true
        selectedIndex = position
        // A null value counts as 0. The count rises on every call, even for a position already
        // received, so receiving index 2 twice leaves count at 2.
        count.value = (count.value ?: 0) + 1
    }

    //上报广告收益，完成任务
    fun reportEcpm(map: Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) {
            hgMakeMoneyRepository.takeDone(map)
        }
        Log.e("wey", "done task = ${Gson().toJson(result)}")
        when (result) {
            is WmResultData.Success<DoneTaskBean> -> {
                doneTask.value = result.data
                // balance is a String LiveData that starts at "0". The server's balance replaces
                // it only on success, and both failure branches below leave it unchanged.
                balance.value = result.data.balance
            }
            is WmResultData.ErrorMessage -> {
                // This request handles both failure shapes: ErrorMessage carries its text
                // directly, while Error wraps an exception whose message is used.
                errorMessage.value = result.message
            }
            is WmResultData.Error -> {
                Log.e("wey", " message6: ${result.exception.message}")
                errorMessage.value = result.exception.message
            }
        }
    }

}
