/*
 * Collects a feedback text and a contact entry, sends them through FeedbackViewModel, and closes
 * the screen once the server accepts them. The submit tap reads both fields at that moment and
 * wraps them in a WmFeedbackBean. The view model answers through two LiveData streams, one for
 * success and one for errors. Nothing is checked before sending, so empty fields reach the server
 * as empty strings.
 */
package com.soldalin.episode.cucumber.ui.mine

import android.os.Bundle
import android.widget.TextView

import app.common.core.ext.toast
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.WmFeedbackBean
import com.soldalin.episode.cucumber.ui.base.BaseVMActivity
import com.soldalin.episode.cucumber.view.LastInputEditText
import com.soldalin.episode.cucumber.vm.FeedbackViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 联系客服：反馈内容与联系方式，提交后关闭
 */
class FeedbackActivity : BaseVMActivity<FeedbackViewModel>() {

    override fun initVM(): FeedbackViewModel {
        return getViewModel<FeedbackViewModel>()
    }

    override fun setLayoutId(): Int {
        return R.layout.ck_activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<LastInputEditText>(R.id.et_content).text.toString()
            val contact = findViewById<LastInputEditText>(R.id.et_contact).text.toString()
            mViewModel.feedback(WmFeedbackBean(content, contact))
        }
    }

    override fun startObserve() {
        // Only a successful answer closes the screen.
        mViewModel.feedbackResult.observe(this) {
            toast(getString(R.string.feedback_done))
            finish()
        }
        // On an error the screen stays open with the typed text, ready for another try.
        mViewModel.errorMessage.observe(this) {
            // An exception without a message shows as an empty toast rather than being skipped.
            toast(it ?: "")
        }
    }

    override fun initData() {

    }
}
