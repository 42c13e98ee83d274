/*
 * Toasts through Utils.getApp(), so it works only after Utils.init, which CkMyApplication.onCreate
 * runs first.
 */
package app.ui.toast.util

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtil {

    /**
     * A short toast on the application context; call it on the main thread.
     */
    @JvmStatic
    fun showToast(msg: String) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
    }
}
