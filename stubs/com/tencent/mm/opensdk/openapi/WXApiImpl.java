// Stand-in for the WeChat open SDK: the IWXAPI implementation, playing the WeChat app. A sign-in
// request (SendAuth.Req) is answered at once by starting <package>.wxapi.WXEntryActivity with a
// SendAuth.Resp in its extras; handleIntent reads that response back and calls onResp.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

final class WXApiImpl implements IWXAPI {
    private static final String TAG = "WXApiImpl";

    private final Context context;
    private String appId;

    WXApiImpl(Context context, String appId) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        // Only a null or empty app id fails here, whereas the WeChat SDK's registerApp can also
        // return false when WeChat is not installed.
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey(BaseResp.KEY_COMMAND_TYPE)) {
            return false;
        }
        if (extras.getInt(BaseResp.KEY_COMMAND_TYPE) != SendAuth.TYPE) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Any request other than a sign-in gets false here, whereas the WeChat SDK also sends
        // other request types, such as shares.
        if (!(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = WXAPIFactory.nextErrCode;
        resp.transaction = auth.transaction;
        resp.state = auth.state;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            resp.code = "wxcode-" + UUID.randomUUID();
        }

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "sendReq: no WXEntryActivity in " + pkg + " (app id " + appId + ")", e);
            return false;
        }
    }
}
