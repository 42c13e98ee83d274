/*
 * Shows red packages as numbered cells with a received or pending status; the page swaps in
 * updated beans by position and redraws them itself.
 */
package com.soldalin.episode.cucumber.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R

/**
 * One red package: index is 1-based, received turns true once its reward was granted.
 */
data class RedPackageBean(var index: Int, var received: Boolean = false)

class RedPackageAdapter(dataList: MutableList<RedPackageBean>) :
    BaseQuickAdapter<RedPackageBean, BaseViewHolder>(R.layout.ck_item_red_package, dataList) {

    override fun convert(holder: BaseViewHolder, item: RedPackageBean) {
        // Example: index 3 shows as "第3个"; status reads "已领取" once received is true, else "待领取".
        holder.setText(R.id.tv_red_index, "第${item.index}个")
        holder.setText(R.id.tv_red_status, if (item.received) "已领取" else "待领取")
    }

    /**
     * Replaces the item at position without redrawing; the caller notifies the change.
     */
    fun setRedPackageData(position: Int, bean: RedPackageBean) {
        // position indexes data directly, with no header offset; a position outside data throws
        // IndexOutOfBoundsException.
        data[position] = bean
    }
}
