package com.soldalin.episode.cucumber.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog whose window is setWidthScale() of the screen width on a transparent background.
 * The enter animator runs when the dialog starts, the exit animator before it is dismissed;
 * null means none.
 */
abstract class CkBaseDialog(context: Context) : Dialog(context) {

    private var exiting = false

    abstract fun init()

    abstract fun getContentViewId(): Int

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            window.attributes = params
        }
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        val exitAnim = if (isShowing && !exiting) setExitAnim() else null
        if (exitAnim == null) {
            exiting = false
            super.dismiss()
            return
        }
        // The window closes once the exit animation has ended.
        exiting = true
        exitAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exiting = false
                dismissNow()
            }
        })
        exitAnim.start()
    }

    private fun dismissNow() {
        super.dismiss()
    }
}
