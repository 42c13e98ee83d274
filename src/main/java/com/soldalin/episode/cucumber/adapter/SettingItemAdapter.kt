/*
 * Binds each PersonalSettingBean to a settings row showing its icon and title.
 */
package com.soldalin.episode.cucumber.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.hgBean.PersonalSettingBean

/**
 * The "mine" screen's setting rows: icon and title.
 */
class SettingItemAdapter(dataList: MutableList<PersonalSettingBean>) :
    BaseQuickAdapter<PersonalSettingBean, BaseViewHolder>(R.layout.ck_item_setting, dataList) {

    override fun convert(holder: BaseViewHolder, item: PersonalSettingBean) {
        // A null icon passes null, which clears the image, so a recycled row never keeps the
        // previous row's icon.
        holder.getView<ImageView>(R.id.iv_setting_icon).setImageDrawable(item.icon)
        holder.setText(R.id.tv_setting_title, item.title)
    }
}
