/*
 * Binds each episode of a video to a row showing its cover, its episode number and one of three
 * looks: now playing, unlocked, or locked. convert loads the cover and number, then turns the
 * item's isUnlock and isPlay flags into a status code that setViewStatus maps to colours, icon,
 * label and the visibility of the selection mark.
 */
package com.soldalin.episode.cucumber.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.video.VideoDetailIndexBean
import com.blankj.utilcode.util.StringUtils

class SelectVideoItemAdapter(dataList: MutableList<VideoDetailIndexBean>) :
    BaseQuickAdapter<VideoDetailIndexBean, BaseViewHolder>(R.layout.adapter_select_index_item, dataList) {

    override fun convert(holder: BaseViewHolder, item: VideoDetailIndexBean) {
        //封面
        val coverIv = holder.getView<ImageView>(R.id.video_cover_iv)
        // Glide binds the image load to the adapter's context and puts the result into the row's
        // cover view.
        Glide.with(context).load(item.coverImage).into(coverIv)

        //视频集数
        val indexTv = holder.getView<TextView>(R.id.video_index_tv)
        // The string resource is used as a format pattern, and the episode number goes in as text.
        val uiStr = context.resources!!.getString(R.string.video_current_playindex)
        indexTv.text = StringUtils.format(uiStr, item.current.toString())

        // 1：当前播放，2：已解锁，3：未解锁
        if (item.isUnlock) {
            if (item.isPlay) {
                setViewStatus(holder, 1)
            }else{
                setViewStatus(holder, 2)
            }
        } else {
            setViewStatus(holder, 3)

        }
    }

    /**
     * Sets one row's colours, icon, label and selection mark for a status code: 1 is playing, 2 is
     * unlocked, and 3 is locked. Any other code changes nothing.
     */
    fun setViewStatus(holder: BaseViewHolder, status: Int) {
        val contentView = holder.getView<View>(R.id.ll_content)
        val selectIndexIv = holder.getView<LinearLayout>(R.id.iv_selected)
        val unlockIv = holder.getView<ImageView>(R.id.unlock_iv)
        val unlockTv = holder.getView<TextView>(R.id.unlock_tv)
        val indexTv = holder.getView<TextView>(R.id.video_index_tv)
        when (status) {
            1 -> {//当前播放

                // The playing and locked states share the same green index background and the
                // visible mark, and differ in the content colour, icon and label.
                contentView.setBackgroundColor(context.resources.getColor(R.color.color_202020))
                selectIndexIv.visibility = View.VISIBLE
                unlockIv.setImageResource(R.mipmap.play_icon_ico)//设置正在播放的图标
                unlockTv.text = "正在播放"
                indexTv.setBackgroundColor(context.resources.getColor(R.color.color_43B28F))
            }
            2 -> {//非当前播放，但已解锁
                contentView.setBackgroundColor(context.resources.getColor(R.color.color_43B28F))
                // This branch hides the mark and sets neither the icon nor the label, so those
                // keep whatever an earlier bind gave them.
                selectIndexIv.visibility = View.GONE
                indexTv.setBackgroundColor(context.resources.getColor(R.color.color_202020))
            }
            3 -> {//未解锁
                contentView.setBackgroundColor(context.resources.getColor(R.color.color_2F2F2F))
                selectIndexIv.visibility = View.VISIBLE
                unlockIv.setImageResource(R.mipmap.lock_icon_ico)//设置锁的图片
                unlockTv.text = "待解锁"
                indexTv.setBackgroundColor(context.resources.getColor(R.color.color_43B28F))
            }
        }

    }


}
