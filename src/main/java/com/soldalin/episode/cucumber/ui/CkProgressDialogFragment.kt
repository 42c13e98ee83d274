/*
 * Shows a loading dialog whose message comes from a string resource given to show, falling back to
 * R.string.loading_message. show stores the message and cancelability, then, under a lock, removes
 * any pending copy of this fragment and adds it under the tag "progressDialogFragment". isShown
 * blocks repeat shows until dismiss clears it. Both paths use the state-loss-tolerant commit and
 * dismiss, so calls made after the host saved its state do not throw.
 */
package com.soldalin.episode.cucumber.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.soldalin.episode.cucumber.R

/**
 * 加载
 */
class CkProgressDialogFragment : DialogFragment() {

    /**
     * The lock is per instance, so it only serializes show and dismiss on the same fragment.
     */
    private val DIALOG_LOCK = Any()
    private var isShown = false
    private var messageResId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ck_dialog_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage = this.view!!.findViewById<TextView>(R.id.tvMessage)
        // messageResId is set in show before the add transaction commits, so the view created
        // afterwards reads it.
        tvMessage.text = getString(messageResId ?: R.string.loading_message)
    }


    fun show(manager: FragmentManager, @StringRes resId: Int, cancelable: Boolean = false) {
        messageResId = resId
        isCancelable = cancelable
        synchronized(DIALOG_LOCK) {
            if (!isShown) {
                val f = manager.beginTransaction()
                f.remove(this).commitAllowingStateLoss()
                try {
                    if (this.isAdded) {
                        dismiss()
                    }
                    if (!isAdded) {
                        val transaction = manager.beginTransaction()
                        transaction.add(this, "progressDialogFragment")
                        transaction.commitAllowingStateLoss()
                        isShown = true
                    }
                } catch (e: Exception) {
                    isShown = false
                }
            }
        }
    }

    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            try {
                super.dismissAllowingStateLoss()
                isShown = false
            } catch (e: Exception) {
                isShown = true
            }
        }
    }

    companion object {
        fun newInstance(): CkProgressDialogFragment {
            return CkProgressDialogFragment()
        }
    }
}
