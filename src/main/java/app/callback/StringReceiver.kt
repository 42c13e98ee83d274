/*
 * Declares a single-method contract for delivering one String to whichever object implements it.
 */
package app.callback

interface StringReceiver{
    fun accept(stringOf: String)
}
