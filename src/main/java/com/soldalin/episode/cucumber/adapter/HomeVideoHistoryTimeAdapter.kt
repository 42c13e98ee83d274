/*
 * Binds the outer watch-history list: each row sets its day text and gives its inner RecyclerView
 * a vertical list over that day's records.
 */
package com.soldalin.episode.cucumber.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.video.VideoHistoryItemBean

/**
 * One row per day: the day's text over a nested list of that day's watched videos.
 */
class HomeVideoHistoryTimeAdapter(context: Context, dataList: MutableList<VideoHistoryItemBean>) :
    BaseQuickAdapter<VideoHistoryItemBean, BaseViewHolder>(R.layout.item_history_time, dataList) {

    override fun convert(holder: BaseViewHolder, item: VideoHistoryItemBean) {
        holder.setText(R.id.tv_time, item.time)
        val recyItem = holder.getView<RecyclerView>(R.id.recy_item)
        // A recycled row still holds the previous day's inner list, so layout manager and adapter
        // are replaced on every bind.
        recyItem.layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the inner list does not scroll by itself and drags go to the
        // outer list.
        recyItem.isNestedScrollingEnabled = false
        recyItem.adapter = VideoHistoryItemAdapter(item.videoRecordHistoryBeanList)
    }
}
