// Stand-in for the ad SDK's debug log (sdk.debug.log.log.DLog): writes its arguments to android.util.Log.
package sdk.debug.log.log;

import android.util.Log;

public final class DLog {
    private static final String TAG = "DLog";

    private DLog() {
    }

    public static void i(Object... args) {
        StringBuilder text = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(arg);
            }
        }
        Log.i(TAG, text.toString());
    }
}
