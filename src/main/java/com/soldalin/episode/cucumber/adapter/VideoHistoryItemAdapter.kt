/*
 * Binds a watch-history record to a row with its cover image, its title and the episode last
 * watched, which comes from a format string.
 */
package com.soldalin.episode.cucumber.adapter

import android.widget.ImageView
import android.widget.TextView
import com.soldalin.episode.cucumber.db.VideoRecordHistoryBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R
import com.blankj.utilcode.util.StringUtils

class VideoHistoryItemAdapter(dataList: MutableList<VideoRecordHistoryBean>) :
    BaseQuickAdapter<VideoRecordHistoryBean, BaseViewHolder>(R.layout.adapter_list_video_history, dataList) {

    override fun convert(holder: BaseViewHolder, item: VideoRecordHistoryBean) {
        //封面
        val coverIv = holder.getView<ImageView>(R.id.video_cover_iv)
        Glide.with(context).load(item.coverImage).into(coverIv)

        //标题
        val titleTv = holder.getView<TextView>(R.id.video_title_tv)
        titleTv.text = item.title

        //历史观看集数
        val indexTv = holder.getView<TextView>(R.id.video_played_index_tv)
        // The video_played_index resource is used as a format pattern, and item.current is turned
        // into text and put into it.
        val indexStr = context.resources!!.getString(R.string.video_played_index)
        indexTv.text = StringUtils.format(indexStr, item.current.toString())
    }

}
