package com.soldalin.episode.cucumber.bean.hgBean

import android.graphics.drawable.Drawable

/**
 * One row of the settings list on the mine screen.
 */
class PersonalSettingBean(
    val id: Int,
    val icon: Drawable?,
    val title: String,
    val type: String
)
