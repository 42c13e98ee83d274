/*
 * One-button dialog: init(), run once from CkBaseDialog.onCreate, wires the button; a tap calls
 * the listener, if any, then dismiss(), which closes at once because no exit animation is supplied
 * here.
 */
package com.soldalin.episode.cucumber.dialog

import android.content.Context
import android.widget.TextView

import com.soldalin.episode.cucumber.R

import base.common.util.util.ext.setOnClick

/**
 * 权限说明：一个按钮，点击后回调 sure() 并关闭
 */
class CkPermissionsTipDialogWm(context: Context) : CkBaseDialog(context) {

    /**
     * Read when the button is tapped, so a listener set again before the next show() applies.
     */
    private var onSelectQuitListener: OnSelectQuitListener? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            // With no listener set, the tap only closes the dialog.
            onSelectQuitListener?.sure()
            dismiss()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.onSelectQuitListener = listener
    }

    override fun getContentViewId(): Int {
        return R.layout.ck_dialog_permissions_tip
    }

    interface OnSelectQuitListener {
        fun sure()
    }
}
