/*
 * Subclasses the JPush DActivity without adding behavior; both overrides only forward to the
 * superclass.
 */
package com.soldalin.episode.cucumber.ui.jpush

import android.content.Intent
import android.os.Bundle

import cn.jpush.android.service.DActivity

class MyDActivity: DActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
