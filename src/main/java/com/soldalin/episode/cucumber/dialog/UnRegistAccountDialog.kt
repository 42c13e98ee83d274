/*
 * Builds the account-cancellation confirmation dialog, with its text chosen by step. Step 1 sets
 * the title, the confirm label and a deletion warning. Any other step only swaps in a different
 * warning and leaves the rest of the layout's text as it is. Confirm notifies the listener given
 * to setSurekListen and then closes, while cancel only closes.
 */
package com.soldalin.episode.cucumber.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView

import com.soldalin.episode.cucumber.R

import base.common.util.util.ext.setOnClick

/**
 * 说明：注销账号
 */
class UnRegistAccountDialog(context: Context,private var step:Int): CkBaseDialog(context) {
    var onClickListen: OnClickListen? = null
    override fun init() {
        if (step==1) {
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_sure).text = "确认"
            // Html.fromHtml turns the font tag into a red span, so only the highlighted clause is
            // coloured.
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.tv_content).text =Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            // With no listener set, confirm only dismisses the dialog.
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            dismiss()
        }
    }

    fun setSurekListen(onClickListen: OnClickListen){
        this.onClickListen=onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_unregist_account
    }
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }
    override fun setWidthScale(): Float {
        return 0.8f
    }
    interface OnClickListen {
        fun onClickAgree()
    }
}
