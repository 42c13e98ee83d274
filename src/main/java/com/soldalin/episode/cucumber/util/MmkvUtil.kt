/*
 * Keeps short strings that must survive restarts, such as the login token SplashViewModel writes.
 */
package com.soldalin.episode.cucumber.util

import com.blankj.utilcode.util.SPUtils

/**
 * Small key-value store in place of MMKV (whose native library can't load here), over the
 * SharedPreferences file "mmkv". Keys: "token", "oaid", "wx_code_source".
 */
object MmkvUtil {
    private val sp: SPUtils
        get() = SPUtils.getInstance("mmkv")

    /** A null value removes the key. */
    operator fun set(key: String, value: String?) {
        // Storing "" is allowed, but it reads back the same as a missing key, because get also
        // answers "" for absent keys.
        if (value == null) sp.remove(key) else sp.put(key, value)
    }

    /** "" when the key is absent. */
    operator fun get(key: String): String = sp.getString(key, "") ?: ""

    fun remove(key: String) {
        sp.remove(key)
    }
}
