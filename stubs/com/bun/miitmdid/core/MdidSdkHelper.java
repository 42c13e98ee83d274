// Stand-in for the MSA device-id (OAID) SDK: checks the certificate text and reports ids derived
// from the device's ANDROID_ID (or, when there is none, from a UUID kept in the app's preferences).
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MdidSdkHelper {
    /** InitSdk: the ids were handed to the listener. */
    public static final int INIT_OK = 0;
    /** InitSdk: no context or no listener. */
    public static final int INIT_ERROR_PARAM = -1;

    private static final String TAG = "MdidSdkHelper";
    private static final String PREFS = "msa_mdid";
    private static final String KEY_DEVICE_UUID = "device_uuid";

    private MdidSdkHelper() {
    }

    /** True when the text looks like a PEM certificate. */
    public static boolean InitCert(Context context, String pem) {
        // Only the PEM begin and end markers are checked here; the real SDK also checks that the
        // certificate was issued for this app.
        return pem != null
                && pem.trim().startsWith("-----BEGIN CERTIFICATE-----")
                && pem.contains("-----END CERTIFICATE-----");
    }

    /** Hands the ids to the listener at once (on this thread) and returns INIT_OK. */
    public static int InitSdk(Context context, boolean isSdkLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (context == null || listener == null) {
            return INIT_ERROR_PARAM;
        }
        // The ids here are always produced at once, as name UUIDs of ANDROID_ID or of a stored
        // UUID; a real OAID comes from the device maker's service and may be unavailable.
        String base = deviceBase(context);
        String pkg = context.getPackageName();
        Supplier supplier = new Supplier(
                isGetOAID ? derive("oaid", base) : "",
                isGetVAID ? derive("vaid:" + pkg, base) : "",
                isGetAAID ? derive("aaid:" + pkg, base) : "");
        if (isSdkLogOn) {
            Log.i(TAG, "InitSdk: oaid=" + supplier.getOAID());
        }
        listener.onSupport(supplier);
        return INIT_OK;
    }

    private static String deviceBase(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DEVICE_UUID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_UUID, stored).apply();
        }
        return stored;
    }

    private static String derive(String kind, String base) {
        return UUID.nameUUIDFromBytes((kind + ":" + base).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static final class Supplier implements IdSupplier {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        Supplier(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        @Override
        public String getOAID() {
            return oaid;
        }

        @Override
        public String getVAID() {
            return vaid;
        }

        @Override
        public String getAAID() {
            return aaid;
        }
    }
}
