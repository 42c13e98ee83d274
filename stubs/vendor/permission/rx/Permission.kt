// Stand-in for the vendor Rx permission helper: the outcome of one PermissionRequester.request.
package vendor.permission.rx

/**
 * [granted]: every requested permission is granted. [shouldShowRationale]: some denied permission
 * may still be asked for again (the user did not choose "don't ask again").
 */
data class Permission(val granted: Boolean, val shouldShowRationale: Boolean)
