/*
 * Dialog.onCreate runs once, at the first show(), so init() wires views once per instance after
 * the content view exists, while onStart runs on every show and replays the enter animation.
 * cancel() and back presses end in dismiss(), so they also wait for the exit animation.
 */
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
 * A dialog whose window is setWidthScale() (default 0.8) of the screen width on a transparent
 * background. The enter animator runs when the dialog starts, the exit animator before it is
 * dismissed; null (the default) means none.
 */
abstract class CkBaseDialog(context: Context) : Dialog(context) {

    abstract fun init()

    abstract fun getContentViewId(): Int

    open fun setEnterAnim(): AnimatorSet? = null

    open fun setExitAnim(): AnimatorSet? = null

    open fun setWidthScale(): Float = 0.8f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            // Example: a 1080-pixel-wide screen with the default scale gives 864 pixels; height
            // keeps its attribute value.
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
        // setExitAnim() is called on each dismiss, and the listener added below goes onto whatever
        // set it returns.
        val exitAnim = setExitAnim()
        if (exitAnim == null) {
            super.dismiss()
            return
        }
        // The window closes once the exit animation has ended.
        exitAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Calls Dialog.dismiss directly, since this.dismiss() would start the exit
                // animation again and never close.
                super@CkBaseDialog.dismiss()
            }
        })
        exitAnim.start()
    }
}
