/*
 * tags and tabIds share index order, so fragment i is added under tags[i] and driven by tab
 * tabIds[i]. Fragments are looked up by tag before new ones are made, because after recreation the
 * manager already holds them and a second add would stack duplicates. Only the first creation
 * adds; later, the visible fragment decides which tab is marked.
 */
package com.soldalin.episode.cucumber.ui

import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.ui.base.BaseActivity
import com.soldalin.episode.cucumber.ui.home.WmHomeFragment
import com.soldalin.episode.cucumber.ui.makemoney.MakeMoneyFragment
import com.soldalin.episode.cucumber.ui.mine.CkMineFragment

/**
 * 首页：三个页面一次加入同一个容器，底部标签切换时只显示/隐藏
 */
class MainActivity : BaseActivity() {

    private val tags = arrayOf("home", "make_money", "mine")
    private val tabIds = intArrayOf(R.id.tab_home, R.id.tab_make_money, R.id.tab_mine)
    private lateinit var fragments: List<Fragment>

    override fun setLayoutId(): Int {
        return R.layout.ck_activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        val fm = supportFragmentManager
        // After a recreation the fragment manager has restored them, with their hidden state.
        fragments = listOf(
            fm.findFragmentByTag(tags[0]) ?: WmHomeFragment(),
            fm.findFragmentByTag(tags[1]) ?: MakeMoneyFragment(),
            fm.findFragmentByTag(tags[2]) ?: CkMineFragment()
        )
        var current = 0
        if (savedInstanceState == null) {
            val transaction = fm.beginTransaction()
            fragments.forEachIndexed { index, fragment ->
                transaction.add(R.id.fl_container, fragment, tags[index])
                // Only index 0 stays visible, so the home page shows first.
                if (index != 0) transaction.hide(fragment)
            }
            transaction.commit()
        } else {
            // Example: hidden flags true, true, false give 2, so the mine tab stays marked; all
            // hidden gives -1, coerced to 0.
            current = fragments.indexOfFirst { !it.isHidden }.coerceAtLeast(0)
        }
        tabIds.forEachIndexed { index, id ->
            findViewById<TextView>(id).setOnClickListener { showTab(index) }
        }
        updateTabs(current)
    }

    override fun initData() {

    }

    private fun showTab(index: Int) {
        // Every fragment is shown or hidden in one transaction, so no frame has two pages visible;
        // tapping the current tab just re-shows it.
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()
        // commit() runs later on the main thread, but the tab marks change at once.
        updateTabs(index)
    }

    private fun updateTabs(index: Int) {
        tabIds.forEachIndexed { i, id ->
            val tab = findViewById<TextView>(id)
            tab.isSelected = i == index
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.ui_tab_selected else R.color.ui_tab_normal))
        }
    }
}
