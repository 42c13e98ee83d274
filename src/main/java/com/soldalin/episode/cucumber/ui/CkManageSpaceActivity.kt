/*
 * Space-management screen that only inflates ck_activity_manage_space. Its data and view setup
 * hooks are empty, so it shows the layout as is.
 */
package com.soldalin.episode.cucumber.ui

import android.os.Bundle

import com.soldalin.episode.cucumber.R

import com.soldalin.episode.cucumber.ui.base.BaseActivity

/**
 * 空间管理
 */
class CkManageSpaceActivity :BaseActivity(){
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun setLayoutId(): Int {
        return R.layout.ck_activity_manage_space
    }

}
