/*
 * Gives every Context a one-call short toast showing the given text.
 */
package app.common.core.ext

import android.content.Context
import android.widget.Toast

/**
 * A short toast on this context; call it on the main thread.
 */
fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
