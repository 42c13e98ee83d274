/*
 * Handles JPush callbacks for this app. When a notification is opened, it reads the url and
 * haotudata values from the notification's JSON extras and opens MainActivity with them. The other
 * callbacks pass to the base class, log, or do nothing.
 */
package com.soldalin.episode.cucumber.receiver

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.soldalin.episode.cucumber.ui.MainActivity

import org.json.JSONObject

class WmJGReceiver : JPushMessageReceiver() {
    @JvmField
    val tag = "JGReceiver"
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)

    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)

    }

    override fun onNotifyMessageDismiss(context: Context?, notificationMessage: NotificationMessage?) {

    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        val extra = notificationMessage?.notificationExtras
        // Each value falls back to an empty string when the extras are null, empty, or lack the
        // key, so both extras put on the intent are always strings.
        val url = if (extra != null && extra.isNotEmpty() && JSONObject(extra).has("url")) JSONObject(extra).get("url").toString() else ""
        val haotudata =
            if (extra != null && extra.isNotEmpty() && JSONObject(extra).has("haotudata")) JSONObject(extra).get("haotudata").toString() else ""

        val intent =
            Intent(context, MainActivity::class.java


            )
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP reuses an
        // existing MainActivity by clearing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The url travels under the key "intent", not "url".
        intent.putExtra("intent", url)
        intent.putExtra("haotudata", haotudata)
        context!!.startActivity(intent)
    }

    override fun onNotifyMessageUnShow(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageUnShow(context, notificationMessage)


    }


    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        Log.i(tag, "onTagOperatorResult==" + jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }
}
