/*
 * Covers the main activity's tab switching and the mine tab's settings, ad, version check and
 * history link. It then covers the home fragment's permission flow and the manage-space screen
 * with its dialogs. The tabs are fragments tagged home, make_money and mine that are shown and
 * hidden rather than replaced, so their state is read from isHidden. The permission test feeds the
 * platform's request result by hand through the shadow activity. The dialog test shows each dialog
 * against the manage-space activity.
 */
package com.soldalin.episode.cucumber.mine

import android.content.Intent
import android.content.pm.PackageManager.*
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.soldalin.episode.cucumber.*
import com.soldalin.episode.cucumber.ServerTest
import com.soldalin.episode.cucumber.dialog.*
import com.soldalin.episode.cucumber.ui.*
import com.soldalin.episode.cucumber.ui.home.WmHomeFragment
import com.soldalin.episode.cucumber.ui.videoFragment.VideoHistoryActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import vendor.util.core.sp.SpUtil

@RunWith(RobolectricTestRunner::class)
class MineHomeDialogsTest : ServerTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Runs posted main-thread work, such as fragment transactions and dialog callbacks.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    @Test
    fun mainTabsAndMineVersionAdHistory() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = main.supportFragmentManager
        // Returns the hidden flags in tag order, so the home tab starts visible and the others
        // hidden.
        val hidden = { listOf("home", "make_money", "mine").map { fm.findFragmentByTag(it)!!.isHidden } }
        assertEquals(listOf(false, true, true), hidden())
        main.findViewById<View>(R.id.tab_mine).performClick()
        idle()
        assertEquals(listOf(true, true, false), hidden())
        val v = fm.findFragmentByTag("mine")!!.requireView()
        assertTrue(screenTexts(main).containsAll(listOf("联系客服", "隐私政策", "用户协议", "版本信息")))
        val ad = v.findViewById<FrameLayout>(R.id.fl_ad_container)
        // The mine tab fills its ad container, and the container's first child reads 广告.
        assertTrue(ad.isShown && (ad.getChildAt(0) as TextView).text == "广告")

        val item = { i: Int -> v.findViewById<RecyclerView>(R.id.recy_setting).findViewHolderForAdapterPosition(i)!!.itemView.performClick() }
        // 隐私政策 and 用户协议 open the server's links
        for ((i, page) in listOf(1 to "privacy.html", 2 to "agreement.html")) {
            // Rows 1 and 2 start a view intent for the server's protocol pages. The started
            // activity is polled because the intent may come after background work.
            item(i)
            var link: Intent? = null
            waitUntil(page) { shadowOf(app).nextStartedActivity?.also { link = it } != null }
            assertEquals(Intent.ACTION_VIEW, link!!.action)
            // The link is the server's base URL plus protocol/ and the page name.
            assertEquals(server.url() + "protocol/$page", link!!.dataString)
        }
        val version = { item(3) }
        // A newer version code on the server makes row 3 show the update in tv_version.
        server.newestVersion = ApiServer.Version(2, "2.0.0")
        version()
        waitUntil("update") { v.findViewById<TextView>(R.id.tv_version).text == "发现新版本 2.0.0" }
        // With version 1 on the server, the same row ends in the up-to-date toast instead.
        server.newestVersion = ApiServer.Version(1)
        version()
        waitUntil("toast") { ShadowToast.showedToast("您已是最新版本") }

        v.findViewById<View>(R.id.tv_history).performClick()
        // The history link only starts VideoHistoryActivity; nothing is awaited.
        assertEquals(VideoHistoryActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun homePermissionBranches() {
        val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val act = ctl.get()
        val home = act.supportFragmentManager.findFragmentByTag("home") as WmHomeFragment
        // Granting the home fragment's permissions first makes checkAndRequestPermission take the
        // granted branch at once.
        shadowOf(app).grantPermissions(*home.permissions)
        home.checkAndRequestPermission(1, true)
        // The granted branch starts play and sets is_show_xv in shared preferences.
        assertTrue(home.isPlay && SpUtil.sp().getBoolean("is_show_xv", false))
        ctl.pause().resume()
        // A pause followed by a resume clears that flag again.
        assertFalse(SpUtil.sp().getBoolean("is_show_xv", true))

        shadowOf(app).denyPermissions(*home.permissions)
        // Sets what the rationale check returns for every permission the fragment asks for.
        val rationale = { on: Boolean -> home.permissions.forEach { shadowOf(act.packageManager).setShouldShowRequestPermissionRationale(it, on) } }
        // answers as the platform does, ending the activity's pending request
        val answer = {
            val r = shadowOf(act).lastRequestedPermission
            shadowOf(act).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, -1, Intent()
                .putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(3) { -1 }))
            idle()
            ShadowDialog.getLatestDialog() as CkPermissionsTipDialogWm
        }
        // Denied with the rationale on, the request ends in the tip dialog.
        rationale(true)
        home.checkAndRequestPermission(1, true)
        val dialog = answer()
        assertTrue(dialog.isShowing)
        rationale(false)
        // With the rationale now off, tapping sure requests again, and the second denial shows the
        // tip dialog again.
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(dialog.isShowing)
        assertTrue("asked again", answer().isShowing)
        // Tapping sure once the rationale is off sends the user to the system's app details page.
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings URI carries this package's name as its scheme-specific part.
        assertEquals(app.packageName, settings.data!!.schemeSpecificPart)
    }

    @Test
    fun manageSpaceAndDialogs() {
        // Uses the manage-space activity named in the package's application info, so the declared
        // class is the one started.
        val name = app.packageManager.getApplicationInfo(app.packageName, 0).manageSpaceActivityName
        val act = Robolectric.buildActivity(CkManageSpaceActivity::class.java, Intent().setClassName(app, name)).setup().get()
        assertEquals(listOf("空间管理"), screenTexts(act))

        val fm = act.supportFragmentManager
        val p = CkProgressDialogFragment()
        fun CkProgressDialogFragment.text() = dialog!!.findViewById<TextView>(R.id.tvMessage).text.toString()
        // Showing twice still leaves a single fragment, so a second show while it is added has no
        // effect.
        repeat(2) { p.show(fm, R.string.manage_space_title); idle() }
        assertEquals(listOf(p), fm.fragments)
        assertTrue(p.dialog!!.isShowing && p.text() == "空间管理")
        p.dismiss()
        idle()
        assertFalse(p.isAdded)
        // Shown with only a tag, the dialog falls back to 加载中….
        CkProgressDialogFragment().apply { show(fm, "x"); idle(); assertEquals("加载中…", text()) }

        var agreed = 0
        fun unregist(step: Int) = UnRegistAccountDialog(act, step).apply {
            // Counts agree callbacks so the cancel path can be shown not to trigger one.
            setSurekListen(object : UnRegistAccountDialog.OnClickListen { override fun onClickAgree() { agreed++ } })
            show()
        }
        fun UnRegistAccountDialog.text(id: Int) = findViewById<TextView>(id).text.toString()
        val d1 = unregist(1)
        // Step 1 is the confirmation dialog, with its own title and button text.
        assertEquals(listOf("确认注销", "确认"), listOf(d1.text(R.id.tv_title), d1.text(R.id.tv_sure)))
        assertTrue(d1.text(R.id.tv_content).contains("彻底删除你的相关信息"))
        d1.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(agreed == 1 && !d1.isShowing)
        val d2 = unregist(2)
        // Step 2 shows a different warning text.
        assertTrue(d2.text(R.id.tv_content).startsWith("注销账号是不可恢复的操作"))
        d2.findViewById<View>(R.id.tv_cancel).performClick()
        // Cancel dismisses the dialog without calling onClickAgree.
        assertTrue(agreed == 1 && !d2.isShowing)
    }
}
