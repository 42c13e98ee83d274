/*
 * Activity base with a view model; startObserve sits between initView and initData, so observers
 * exist before data loads.
 */
package com.soldalin.episode.cucumber.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * mViewModel comes from initVM() before the layout is set; then initView, startObserve and
 * initData run, in that order.
 */
abstract class BaseVMActivity<VM : ViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so every hook can use mViewModel without an uninitialized
        // lateinit error.
        mViewModel = initVM()
        setContentView(setLayoutId())
        initView(savedInstanceState)
        startObserve()
        initData()
    }

    abstract fun initVM(): VM

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun startObserve()

    abstract fun initData()
}
