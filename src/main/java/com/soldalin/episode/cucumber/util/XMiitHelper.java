/*
 * Obtains the device OAID through MdidSdkHelper and hands it to an AppIdsUpdater. getDeviceIds
 * loads a PEM certificate from the assets, named from XCM's package value plus ".cert.pem", and
 * registers it once. It then starts the SDK with this object as listener, and onSupport forwards
 * the reported OAID to the constructor's callback.
 */
package com.soldalin.episode.cucumber.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jljz.base.XCM;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import sdk.debug.log.log.DLog;

public class XMiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvailed(String oaid, boolean supported);
    }

    /**
     * Set only when InitCert reports success, so a failed attempt is retried on the next
     * getDeviceIds call.
     */
    private boolean isCertInit = false;

    private AppIdsUpdater _listener = null;

    public XMiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, true, false, false, this);
    }

    /**
     * Reads the asset line by line and rejoins the lines with a newline after each one, the last
     * included; an IOException is logged and yields an empty string.
     */
    public static String loadPemFromAssetFile(Context context, String assetsFile) {
        try (InputStream in = context.getAssets().open(assetsFile);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder Result = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Result.append(line).append("\n");
            }
            return Result.toString();
        } catch (IOException e) {
            Log.e("123:","oaid cert open File failed");
            return "";
        }
    }

    public void getDeviceIds(Context cxt) {
        if (!isCertInit) {
            try {
                DLog.i("getDeviceIds===" + XCM.INSTANCE.getPackage() + ".cert.pem");
                // Only Error is caught here, so an Error from loading or InitCert leaves
                // isCertInit false and execution continues.
                isCertInit = MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt, XCM.INSTANCE.getPackage() + ".cert.pem"));
            } catch (Error e) {
                e.printStackTrace();
            }
            if (!isCertInit) {
                Log.e("123:","getDeviceIds: cert init failed");
            }
        }
        // The SDK is started even when the certificate could not be registered; its result code is
        // only logged.
        int errCode = CallFromReflect(cxt);
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
        Log.e("123:", "return value: " + errCode);
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        supplier.getVAID();
        supplier.getAAID();
        if (_listener != null) {
            Log.e("123:", "oaid:" + oaid);
            _listener.OnIdsAvailed(oaid, false);
        }
    }
}
