/*
 * Loads one page of withdrawal records and hands it to the screen through a single LiveData. The
 * screen passes its paging parameters. Every finished call posts exactly one list, even when the
 * request fails.
 */
package com.soldalin.episode.cucumber.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.data.repository.WithDrawRepository
import com.google.gson.Gson
import com.soldalin.episode.cucumber.bean.WithDrawRecordsBean
import com.soldalin.episode.cucumber.bean.base.WmResultData
import com.soldalin.episode.cucumber.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithDrawListViewModel(private val repository: WithDrawRepository) : BaseViewModel() {

    private val withDrawRecordsData = MutableLiveData<List<WithDrawRecordsBean>>()

    /**
     * Callers get the mutable LiveData itself, so they could also set values on it.
     */
    fun getWithDrawRecordsData(): MutableLiveData<List<WithDrawRecordsBean>> {
        return withDrawRecordsData
    }

    /**
     * Posts the page on Success and an empty list on any failure, so the screen always finishes
     * its refresh or load-more.
     */
    fun loadWithDrawRecords(map: Map<String, Any>) = launchUI {
        // The caller reuses and clears its map, so the request works on a copy.
        val params = HashMap(map)
        val result = withContext(Dispatchers.IO) {
            repository.getWithDrawList(params)
        }
        Log.e("wey", "withdraw list = ${Gson().toJson(result)}")
        // Only a Success carries records. ErrorMessage and Error both fall through to the empty
        // list.
        if (result is WmResultData.Success) {
            withDrawRecordsData.value = result.data
        } else {
            // An empty list therefore stands for both an empty page and a failed request.
            withDrawRecordsData.value = ArrayList()
        }
    }
}
