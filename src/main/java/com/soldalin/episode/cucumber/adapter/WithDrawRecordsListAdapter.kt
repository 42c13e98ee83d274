/*
 * Shows one row for each withdrawal record, with the amount, the time of the request and a status
 * label chosen from the numeric status.
 */
package com.soldalin.episode.cucumber.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.WithDrawRecordsBean

class WithDrawRecordsListAdapter(private val withDrawDataList: MutableList<WithDrawRecordsBean>) :
    BaseQuickAdapter<WithDrawRecordsBean, BaseViewHolder>(R.layout.adapter_with_draw_records_item, withDrawDataList) {
    override fun convert(holder: BaseViewHolder, item: WithDrawRecordsBean) {
        holder.getView<TextView>(R.id.tv_money).text = item.amount //提现钱数
        holder.getView<TextView>(R.id.tv_time).text = item.applyTime
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        // 判断状态
        // 0：提现中，1：提现成功，2：提现失败，3：审核不通过,4:审核通过
        if (item.status == 0) {
            tvStatus.text = "提现中"
        } else if (item.status == 1) {
            tvStatus.text = "提现成功"
        } else if (item.status == 2) {
            tvStatus.text = "提现失败"
        } else if (item.status == 3) {
            tvStatus.text = "审核不通过"
        } else if (item.status == 4) {
            tvStatus.text = "审核通过"
        }
    }
}
