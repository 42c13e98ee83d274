// Stand-in for the vendor preferences helper (vendor.util.core.sp.SpUtil): a working replacement
// over blankj's default SPUtils.
package vendor.util.core.sp

import com.blankj.utilcode.util.SPUtils

object SpUtil {
    @JvmStatic
    fun sp(): SpUtil = this

    fun getBoolean(key: String, default: Boolean): Boolean = SPUtils.getInstance().getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        SPUtils.getInstance().put(key, value)
    }
}
