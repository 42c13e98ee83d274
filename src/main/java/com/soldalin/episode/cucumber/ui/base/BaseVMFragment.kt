/*
 * Fragment base with a view model; startObserve comes after initView and before initData, so
 * observers registered there catch the results that initData requests.
 */
package com.soldalin.episode.cucumber.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Inflates setLayoutResId(); once the view exists, mViewModel comes from initVM(), then initView,
 * startObserve and initData run, in that order.
 */
abstract class BaseVMFragment<VM : ViewModel> : Fragment() {

    lateinit var mViewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned on every view creation; reading mViewModel before this throws for an
        // uninitialized lateinit.
        mViewModel = initVM()
        initView()
        startObserve()
        initData()
    }

    abstract fun initVM(): VM

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun startObserve()

    abstract fun initData()
}
