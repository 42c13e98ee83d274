/*
 * Click-listener extension taking a lambda that receives the clicked View.
 */
package base.common.util.util.ext

import android.view.View

/**
 * setOnClickListener with a Kotlin function.
 */
fun View.setOnClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
