// Stand-in for the push service (JPush): the receiver base class. onReceive turns a broadcast
// (one of the ACTION_* actions below, with the EXTRA_* extras) into the matching callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * This stub has only the message, notification and tag callbacks. The SDK's receiver also has
 * others, such as onRegister, onConnected and onAliasOperatorResult.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    public static final String ACTION_NOTIFICATION_UNSHOW = "cn.jpush.android.intent.NOTIFICATION_UNSHOW";
    public static final String ACTION_TAG_RESULT = "cn.jpush.android.intent.TAG_RESULT";

    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** The extras as a JSON text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** String array of tags (ACTION_TAG_RESULT). */
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    /** int (ACTION_TAG_RESULT), 0 when the operation succeeded. */
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_MESSAGE_RECEIVED: {
                CustomMessage message = new CustomMessage();
                message.message = intent.getStringExtra(EXTRA_MESSAGE);
                message.extra = intent.getStringExtra(EXTRA_EXTRA);
                onMessage(context, message);
                break;
            }
            case ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notificationOf(intent));
                break;
            case ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notificationOf(intent));
                break;
            case ACTION_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notificationOf(intent));
                break;
            case ACTION_NOTIFICATION_UNSHOW:
                onNotifyMessageUnShow(context, notificationOf(intent));
                break;
            // In this stub, the alias arrives inside the tag result. The SDK reports alias
            // operations separately, through onAliasOperatorResult.
            case ACTION_TAG_RESULT: {
                JPushMessage message = new JPushMessage();
                String[] tags = intent.getStringArrayExtra(EXTRA_TAGS);
                message.tags = tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags));
                message.alias = intent.getStringExtra(EXTRA_ALIAS);
                message.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                onTagOperatorResult(context, message);
                break;
            }
            default:
                break;
        }
    }

    private static NotificationMessage notificationOf(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
