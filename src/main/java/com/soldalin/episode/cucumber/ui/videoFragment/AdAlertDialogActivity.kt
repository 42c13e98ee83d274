/*
 * Shows a dialog-style screen asking the user to watch an ad to unlock an episode, and reports the
 * user's choice over the default EventBus. onCreate registers for events, builds the message from
 * the "unlockIndex" extra, and wires two buttons that post AdAlertMessageEvent(true) or
 * AdAlertMessageEvent(false). The close button finishes the screen at once. After the confirm
 * button, the screen stays open until a CloseDialogEvent arrives, and onDestroy then unregisters
 * it.
 */
package com.soldalin.episode.cucumber.ui.videoFragment

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.AdAlertMessageEvent
import com.soldalin.episode.cucumber.bean.CloseDialogEvent
import com.soldalin.episode.cucumber.ui.mine.CkMineFragment
import com.soldalin.episode.cucumber.util.ButtonUtils
import com.jljz.base.XCM

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.soldalin.episode.cucumber.util.TextFormatter

class AdAlertDialogActivity : Activity() {
    private var playIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation request is reset to unspecified on every API level except 26, where it
        // is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        setContentView(R.layout.activity_ad_alert_layout)
        EventBus.getDefault().register(this)
        // Falls back to 0 when the launching intent carries no "unlockIndex" extra.
        playIndex = intent.getIntExtra("unlockIndex", 0)
        val tipText =
            TextFormatter.format(getString(R.string.video_playindex), playIndex.toString())
        setAdAlertText(tipText)
        findViewById<TextView>(R.id.btn_know).setOnClickListener {
            // When ButtonUtils reports a repeat click within its 5000 ms window, the click is
            // dropped, so at most one AdAlertMessageEvent(true) is posted per window.
            if (ButtonUtils.isFastDoubleClick(R.id.btn_know, 5000)) {
                return@setOnClickListener
            } else {
                EventBus.getDefault().post(AdAlertMessageEvent(true))
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            EventBus.getDefault().post(AdAlertMessageEvent(false))
            this.finish()
        }

        // The ad container is made visible and filled only when both XCM checks pass; otherwise it
        // is collapsed with GONE so it takes no space.
        if (XCM.getIsShow() && XCM.isTagApp()) {

            findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.VISIBLE
            CkMineFragment.showAd(this, findViewById<FrameLayout>(R.id.fl_ad_container))

        } else {

            findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.GONE
        }
    }

    private fun setAdAlertText(tipText: String) {
        val yellowTextSpan = ForegroundColorSpan(ContextCompat.getColor(this,R.color.yellow))
        val adAlertText = "观看广告解锁${tipText}剧情"
        val spannableString = SpannableStringBuilder(adAlertText)
        // The fixed prefix before tipText is six characters long, so the yellow span runs from
        // index 6 to 6 + tipText.length. For example, a tipText of "5" colours exactly the
        // character at index 6.
        spannableString.setSpan(yellowTextSpan,6,6+tipText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_message).text = spannableString
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, which makes this the only way to close the screen after the confirm
     * button has been tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseDialogEvent) {
        finish()
    }

    /**
     * Left empty without calling super, so the back key never closes the screen.
     */
    override fun onBackPressed() {

    }

}
