/*
 * Lists the user's recent watch history grouped by calendar day, with an optional ad shown above
 * the list. initView attaches the RecyclerView adapter and requests the ad, and initData starts
 * queryHistory. queryHistory reads up to 50 records off the main thread and passes them to
 * getHistoryData on the main thread. getHistoryData buckets the records by a month-and-day string
 * and appends the buckets to the adapter. Pull-to-refresh only re-requests the ad, and each ad
 * outcome ends the refresh. Closing the screen posts CloseHistoryActivityEvent.
 */
package com.soldalin.episode.cucumber.ui.videoFragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.adapter.HomeVideoHistoryTimeAdapter
import com.soldalin.episode.cucumber.app.CkMyApplication
import com.soldalin.episode.cucumber.bean.hgBean.CloseHistoryActivityEvent
import com.soldalin.episode.cucumber.bean.video.VideoHistoryItemBean
import com.soldalin.episode.cucumber.ui.base.BaseActivity
import com.soldalin.episode.cucumber.util.DateUtil
import com.soldalin.episode.cucumber.util.StatusBarUtil
import com.jljz.base.XCM
import com.jljz.gd.flow.XN
import com.jljz.gd.listener.XCallBack
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import com.soldalin.episode.cucumber.db.VideoRecordHistoryBean

class VideoHistoryActivity : BaseActivity() {

    private var videoListAdapter: HomeVideoHistoryTimeAdapter? = null

    /**
     * Builds one group per distinct "MM月dd日" string, in the order each date first appears in the
     * input. For example, records from the 3rd at 10:00, the 3rd at 08:00 and the 2nd give two
     * groups: one holding two records and one holding a single record.
     */
    fun getHistoryData(queryAllHistorySort: List<VideoRecordHistoryBean>) {
        val videoHistoryItemBeans = mutableListOf<VideoHistoryItemBean>()
        queryAllHistorySort.forEach {
            var containsSameTime = false
            val videoHistoryItemBean = VideoHistoryItemBean()
            videoHistoryItemBean.time = DateUtil.timeStamp2Date(it.lastPlayTime, "MM月dd日")
            Log.e("yk", "历史记录" + videoHistoryItemBean.time)

            // Groups are unique by time, so this scan matches at most one group even though it
            // never breaks early.
            videoHistoryItemBeans.forEach { item ->
                if (item.time == videoHistoryItemBean.time) {
                    item.videoRecordHistoryBeanList.add(it)
                    containsSameTime = true
                }
            }

            if (!containsSameTime) {
                // A fresh list is assigned before the first record is added, so each new group
                // owns its own list.
                videoHistoryItemBean.videoRecordHistoryBeanList = arrayListOf()
                videoHistoryItemBean.videoRecordHistoryBeanList.add(it)
                videoHistoryItemBeans.add(videoHistoryItemBean)
            }

        }
        // addData appends to the existing list rather than replacing it, so each call adds its
        // groups after any already shown. If the adapter is still null, the groups are dropped.
        videoListAdapter?.addData(videoHistoryItemBeans)
        Log.e("yk", "历史记录***********-----" + videoHistoryItemBeans)
    }

    override fun initData() {
        queryHistory()
    }

    override fun setLayoutId(): Int = R.layout.activity_history

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.darkMode(this)
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recy_history).layoutManager = linearLayoutManager
        videoListAdapter = HomeVideoHistoryTimeAdapter(this, arrayListOf())
        findViewById<RecyclerView>(R.id.recy_history).adapter = videoListAdapter
        requestAdvert()
        // A pull re-requests only the ad. The history list is not re-queried.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            requestAdvert()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


    /**
     * Posts CloseHistoryActivityEvent after teardown so that EventBus subscribers learn the screen
     * has closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(CloseHistoryActivityEvent())
    }

    /**
     * The database read runs in map on the io scheduler, and the result is delivered on the
     * Android main thread, where getHistoryData may touch the adapter.
     */
    @SuppressLint("CheckResult")
    fun queryHistory(){
        // 使用Rx2Java来进行后台访问数据库并回显给前台
        Observable.just(true).map{
            (CkMyApplication.appContext() as CkMyApplication).database()?.videoRecordHistoryDao()?.queryRecent(50) as List<VideoRecordHistoryBean>
        }.subscribeOn(Schedulers.io()) // 表明被观察者在工作线程
            .observeOn(AndroidSchedulers.mainThread()) // 表明观察者在主线程响应
            .subscribe {
                // Records are logged and grouped only when a list comes back.
                if (it != null) {
                    for (queryItem in it){
                        Log.d("yk", "queryAllHistory最近30天：${queryItem}")
                    }
                    getHistoryData(it)
                }
            }
    }

    /**
     * Shows the ad and stops the refresh spinner. On success the container is shown, on close it
     * is hidden, and on error it is left unchanged. Every one of these paths, including the branch
     * where the XCM checks fail, calls finishRefresh so the spinner never stays stuck.
     */
    fun requestAdvert() {
        if (XCM.getIsShow() && XCM.isTagApp()) {
            //开始渲染广告
            XN(
                this,
                findViewById<FrameLayout>(R.id.fl_ad_container),
                XCM.getPositionDetailBean(XCM.decode("")),
                true,
                object : XCallBack {
                    override fun onSuccess(value: String?) {
                        super.onSuccess(value)
                        Log.e("yk", "onSuccess")
                        findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.VISIBLE
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    }

                    override fun onError() {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    }

                    override fun onRewardVerify(value: String?) {
                        super.onRewardVerify(value)
                    }

                    override fun onPlaying() {
                        super.onPlaying()
                    }

                    override fun onClose() {
                        Log.e("yk", "onClose")
                        findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    }
                }).request()

        } else {
            findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        }
    }
}
