// Stand-in for the WeChat open SDK: makes the IWXAPI. Its implementation plays the WeChat app (see WXApiImpl).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXAPIFactory {
    /**
     * The user's answer to the next sign-in request (a BaseResp.ErrCode value); a run or a test
     * can change it. ERR_OK signs in and carries a fresh code.
     */
    public static volatile int nextErrCode = BaseResp.ErrCode.ERR_OK;

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, unlike the real SDK's signature check.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context, appId);
    }
}
