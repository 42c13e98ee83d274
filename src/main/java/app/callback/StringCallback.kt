/*
 * Declares a single-method contract through which callers hand one String to an implementer.
 */
package app.callback

interface StringCallback{
    fun accept(string:String)
}
