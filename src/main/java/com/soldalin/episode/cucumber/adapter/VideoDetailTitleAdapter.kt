/*
 * Shows one row for each episode group. The group's indexName is the text, and its isSelect flag
 * picks one of two styles. The selected style gives green, bold, 15-size text and shows the
 * ll_selected indicator. The other style gives white, regular, 12-size text and hides it.
 */
package com.soldalin.episode.cucumber.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.video.VideoGatherBean

class VideoDetailTitleAdapter(dataList: MutableList<VideoGatherBean>) :
    BaseQuickAdapter<VideoGatherBean, BaseViewHolder>(R.layout.adapter_gather_item, dataList) {
    override fun convert(holder: BaseViewHolder, item: VideoGatherBean) {
        val titleTv = holder.getView<TextView>(R.id.tv_index_name)
        titleTv.text = item.indexName
        val ivSelected = holder.getView<LinearLayout>(R.id.ll_selected)
        // Both branches set all four properties, so a reused row never keeps part of the other
        // style.
        if (item.isSelect) {
            titleTv.setTextColor(context.getColor(R.color.color_35AF8C))
            titleTv.paint.isFakeBoldText = true
            titleTv.textSize = 15f
            ivSelected.visibility = View.VISIBLE
        } else {
            titleTv.setTextColor(context.getColor(R.color.white))
            titleTv.paint.isFakeBoldText = false
            titleTv.textSize = 12f
            ivSelected.visibility = View.GONE
        }
    }

}
