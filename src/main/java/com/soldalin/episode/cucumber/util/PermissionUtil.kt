/*
 * Sends the user to the system settings page for this app, where permissions can be granted by
 * hand.
 */
package com.soldalin.episode.cucumber.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionUtil {

    /**
     * Opens this app's page in the system settings; does nothing without an activity.
     */
    @JvmStatic
    fun GoToSetting(activity: Activity?) {
        if (activity == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI selects this app's details page to open.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
