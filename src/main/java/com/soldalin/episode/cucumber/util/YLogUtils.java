/*
 * Logs a long string at error level in pieces of at most 3072 characters, each piece tagged with
 * its index.
 */
package com.soldalin.episode.cucumber.util;

import android.util.Log;

public class YLogUtils {
    public static final String TAG = "YLogUtils";
    /**
     * 解决Log过长，打印不完整的问题
     */
    public static void e(String response){
        int singleCount = 3 * 1024;
        if (response.length() <= singleCount){
            Log.e(TAG, response);
        } else {
            int count = 0;
            // For 7000 characters this logs pieces 0 and 1 of 3072 each, then piece 2 with the
            // remaining 856.
            while (response.length() > singleCount){
                String s = response.substring(0, singleCount);
                response = response.substring(singleCount);
                Log.e(TAG+"-"+count+":", s);
                count++;
            }
            Log.e(TAG+"-"+count+":", response);
        }
    }
}
