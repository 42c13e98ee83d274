/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. Every request
 * refills the shared map with pageNum and pageSize and passes it to the view model's
 * loadWithDrawRecords. Results come back through the observer set up in startObserve. The page
 * field is shared state: refresh resets it to 1, load-more increments it before requesting, and
 * the observer reads it to decide whether to replace or append rows in withDrawDataList.
 */
package com.soldalin.episode.cucumber.ui.makemoney

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.adapter.WithDrawRecordsListAdapter
import com.soldalin.episode.cucumber.bean.WithDrawRecordsBean
import com.soldalin.episode.cucumber.ui.base.BaseVMActivity
import com.soldalin.episode.cucumber.util.StatusBarUtil
import com.soldalin.episode.cucumber.vm.WithDrawListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 提现记录
 */
class WithDrawRecordsActivity : BaseVMActivity<WithDrawListViewModel>() {
    private var withDrawRecordsListAdapter: WithDrawRecordsListAdapter? = null
    /**
     * Page number of the latest request; the observer treats 1 as a fresh load rather than an
     * append.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * The adapter displays this list directly, so rows appear after it is changed and
     * notifyDataSetChanged is called.
     */
    val withDrawDataList: MutableList<WithDrawRecordsBean> = ArrayList()
    /**
     * Cleared and refilled before every request, so it only ever holds pageNum and pageSize.
     */
    var map: MutableMap<String, Any> = LinkedHashMap()


    override fun initData() {
        map.clear()
        map["pageNum"] = page
        map["pageSize"] = pageSize
        mViewModel.loadWithDrawRecords(map)
    }

    override fun setLayoutId():Int{
        return R.layout.activity_with_draw_records
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        val recyList = findViewById<RecyclerView>(R.id.recy_list)
        recyList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        withDrawRecordsListAdapter = WithDrawRecordsListAdapter(withDrawDataList)
        recyList.adapter = withDrawRecordsListAdapter
        var emptyView  = View.inflate(this,R.layout.layout_empty_list,null)
        withDrawRecordsListAdapter!!.setEmptyView(emptyView)

        //刷新
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            page = 1
            map.clear()
            map["pageNum"] = page
            map["pageSize"] = pageSize
            mViewModel.loadWithDrawRecords(map)
        }
        //加载更多
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
            // The page is incremented before the request, so after page 1 the first load-more asks
            // for pageNum 2.
            page++
            map.clear()
            map["pageNum"] = page
            map["pageSize"] = pageSize
            mViewModel.loadWithDrawRecords(map)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun startObserve() {
        mViewModel.getWithDrawRecordsData().observe(this){
            // When page is 1, the old rows are dropped before the new ones are added, so a refresh
            // replaces the list instead of extending it.
            if (page == 1) {
                withDrawDataList.clear()
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(1000)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
            }
            // A null or empty result turns load-more off, marking the end of the records. The
            // adapter is still notified, so a first page that was cleared gets redrawn.
            if (it != null && it.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)
                withDrawDataList.addAll(it)
                withDrawRecordsListAdapter!!.notifyDataSetChanged()
            } else {
                //更新是否有更多
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
                withDrawRecordsListAdapter!!.notifyDataSetChanged()
            }
        }

    }

    override fun initVM(): WithDrawListViewModel {
        return getViewModel<WithDrawListViewModel>()
    }
}
