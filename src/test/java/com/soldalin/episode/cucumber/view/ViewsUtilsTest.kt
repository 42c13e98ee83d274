/*
 * Tests custom views and small utilities directly, laying views out at exact sizes instead of
 * inside a window. A CkManageSpaceActivity built for each test supplies the context and content
 * view, and lay measures a view and places it at the origin. The tests cover the app-bar
 * over-scroll behaviour, the nested scroll view's intercept rule, the cursor-pinning edit text,
 * the circle view, refresh layout defaults, picture-delete marks, long-log chunking, device-id
 * lookup with and without a certificate asset, list conversion and shared initializers. Koin is
 * stopped after each test.
 */
package com.soldalin.episode.cucumber.view

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.view.*
import android.view.View.MeasureSpec.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.*
import app.data.converter.Converters
import app.viewmodel.store.*
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.soldalin.episode.cucumber.*
import com.soldalin.episode.cucumber.adapter.WmMinePicAdapter
import com.soldalin.episode.cucumber.bean.WmMinePicBean
import com.soldalin.episode.cucumber.ui.CkManageSpaceActivity
import com.soldalin.episode.cucumber.ui.makemoney.SpInitializer
import com.soldalin.episode.cucumber.util.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.util.zip.*

@RunWith(RobolectricTestRunner::class)
class ViewsUtilsTest {
    private val a = Robolectric.buildActivity(CkManageSpaceActivity::class.java).setup().get()
    // Exact specs give the view the requested size, and laying it out at 0,0 sets its bounds so
    // positions and scales can be read.
    private fun <V : View> V.lay(w: Int, h: Int) = apply { measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY)); layout(0, 0, w, h) }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun overScrollBehaviourScalesAndSettles() {
        val cl = CoordinatorLayout(a)
        var added = 0
        val abl = object : AppBarLayout(a) {
            // Counts listener registrations so the test can show that onLayoutChild adds exactly
            // one.
            override fun addOnOffsetChangedListener(l: AppBarLayout.OnOffsetChangedListener?) = super.addOnOffsetChangedListener(l).also { added++ }
        }
        val b = AppBarLayoutOverScrollViewBehavior()
        val over = View(a).apply { tag = "overScroll" }
        // Children of 100 + 400 + 50 give the app bar a natural bottom of 550. The 400-high view
        // tagged overScroll is the one that gets scaled.
        abl.addView(Toolbar(a).apply { tag = "toolbar" }, -1, 100)
        abl.addView(over, -1, 400)
        abl.addView(FrameLayout(a).apply { tag = "middle" }, -1, 50)
        cl.addView(abl, CoordinatorLayout.LayoutParams(-1, -2).apply { behavior = b })
        val scroll = DisInterceptNestedScrollView(a)
        cl.addView(scroll, -1, -1)
        cl.lay(1000, 2000)
        // Called directly so the behaviour finds its tagged views and registers its listener.
        b.onLayoutChild(cl, abl, 0)
        assertEquals(1, added)
        var last = -1f to false
        b.overScrollListener = AppBarLayoutOverScrollViewBehavior.OverScrollListener { p, s -> last = p to s }
        assertTrue(b.onStartNestedScroll(cl, abl, scroll, scroll, 1, 0))
        // Only a DisInterceptNestedScrollView target starts the over-scroll; a plain
        // NestedScrollView target is refused.
        assertFalse(b.onStartNestedScroll(cl, abl, scroll, NestedScrollView(a), 1, 0))
        // A downward pull of 750 at the top scales overScroll to 1.5, pushes the bottom to 650 and
        // reports progress 1.
        b.onNestedPreScroll(cl, abl, scroll, 0, -750, IntArray(2), 0)
        assertEquals(listOf(1.5f, 650f, 1f), listOf(over.scaleY, abl.bottom.toFloat(), last.first))
        b.onStopNestedScroll(cl, abl, scroll, 0)
        // The release animation runs while the looper idles. Afterwards the scale and bottom are
        // back at rest, progress is 0, and the listener's second flag is true.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(1f, 550f, 0f, true), listOf(over.scaleX, abl.bottom.toFloat(), last.first, last.second))
    }

    @Test
    fun judgeInterceptsMostlyVerticalMovesPastSlop() {
        val j = JudgeNestedScrollView(a)
        // Moves are compared against the view's own touch slop.
        val s = j.touchSlop.toFloat()
        fun move(x: Float, y: Float): Boolean {
            // Each move starts with ACTION_DOWN at the origin, so x and y are the distances
            // travelled.
            j.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 0, 0f, 0f, 0))
            return j.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 2, x, y, 0))
        }
        // A vertical move of the full slop with little sideways drift is intercepted.
        assertTrue(move(1f, s))
        // Equal x and y is not mostly vertical, and s - 1 is below the slop.
        assertFalse(move(s, s) || move(0f, s - 1))
        j.needScroll = false
        // With needScroll off, nothing is intercepted, even at twice the slop.
        assertFalse(move(0f, s * 2))
    }

    @Test
    fun viewsCursorCircleRefreshAndPicMarks() {
        LastInputEditText(a).apply {
            setText("hello")
            setSelection(1)
            // A single-position setSelection is moved to the end of the text, which is 5 for
            // hello, while a range selection is kept as given.
            assertEquals(5, selectionStart)
            setSelection(1, 3)
            assertEquals(1, selectionStart)
        }

        val canvas = Canvas()
        CircleView(a, null).apply { setColor(Color.RED) }.lay(10, 10).draw(canvas)
        // On a 10 by 10 view, the circle is centred at 5,5 with radius 5, in the colour that was
        // set.
        shadowOf(canvas).getDrawnCircle(0).run { assertEquals(listOf(5f, 5f, 5f, Color.RED), listOf(centerX, centerY, radius, paint.color)) }

        val srl = SmartRefreshLayout(a).apply { addView(View(a)) }
        a.setContentView(srl)
        // With no header or footer given, the layout uses the classic ones.
        assertTrue(srl.refreshHeader is ClassicsHeader && srl.refreshFooter is ClassicsFooter)

        val ad = WmMinePicAdapter(a, MutableList(2) { WmMinePicBean(File.createTempFile("pic", ".jpg", a.cacheDir).path) })
        ad.setEdit(true)
        // Picture 0 is marked for deletion and picture 1 is not.
        ad.setChooseDeletePicture(0, true)
        val rv = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a); adapter = ad }
        a.setContentView(rv)
        // Laying the list out on every call makes the holders exist before one is looked up.
        val mark = { i: Int -> rv.lay(500, 2000).findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ImageView>(R.id.iv_item_wm_delete) }
        // The marks are polled until both have a drawable.
        waitUntil("marks") { (0..1).all { mark(it).drawable != null } }
        // Reads the mipmap resource name from the shadow bitmap's description.
        val res = { i: Int -> shadowOf((mark(i).drawable as BitmapDrawable).bitmap).description.substringAfter("mipmap/").substringBefore(" ") }
        assertEquals(listOf("item_select", "item_un_select"), listOf(res(0), res(1)))
        ad.setEdit(false)
        ad.notifyDataSetChanged()
        // Outside edit mode the mark is hidden.
        assertEquals(View.GONE, mark(0).visibility)
        ad.setEdit(true)
        ad.data[0] = WmMinePicBean(File(a.cacheDir, "missing.jpg").path)
        ad.notifyDataSetChanged()
        // In edit mode the mark shows even when the picture file does not exist.
        assertEquals(View.VISIBLE, mark(0).visibility)
    }

    @Test
    fun utilities() {
        // 7000 digits cycling 0 to 9 make a message long enough to be split.
        val s = (0 until 7000).joinToString("") { "${it % 10}" }
        YLogUtils.e(s)
        val chunks = (0..2).map { ShadowLog.getLogsForTag("YLogUtils-$it:").single().msg }
        // The message is logged in chunks of 3072 under numbered tags: 3072 + 3072 + 856 = 7000,
        // and joining the chunks gives the message back.
        assertEquals(listOf(3072, 3072, 856), chunks.map { it.length })
        assertEquals(s, chunks.joinToString(""))

        val failed = { ShadowLog.getLogsForTag("123:").any { it.msg.contains("cert init failed") } }
        var oaid = ""
        // Without a certificate asset, the helper logs cert init failed under tag 123 but still
        // returns an id, which it saves to MmkvUtil under oaid.
        XMiitHelper { id, _ -> oaid = id }.getDeviceIds(a)
        assertTrue(oaid.isNotEmpty() && oaid == MmkvUtil["oaid"] && failed())
        val zip = File.createTempFile("pem", ".apk", a.cacheDir)
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("assets/${a.packageName}.cert.pem"))
            it.write("-----BEGIN CERTIFICATE-----\n-----END CERTIFICATE-----".toByteArray())
        }
        // A fresh AssetManager given the zip as an asset path exposes the package-named .cert.pem
        // asset.
        val am = AssetManager::class.java.newInstance().apply { javaClass.getMethod("addAssetPath", String::class.java).invoke(this, zip.path) }
        ShadowLog.clear()
        var o2 = ""
        XMiitHelper { id, _ -> o2 = id }.getDeviceIds(object : ContextWrapper(a) { override fun getAssets() = am })
        // With the asset present, nothing failed and the same id comes back.
        assertTrue(o2 == oaid && !failed())

        // Includes a comma, quotes and an empty string, so the join and split must handle all
        // three.
        val l = listOf("a,\"b\"", "")
        assertEquals(l, Converters().run { stringToList(listToString(l)) })
        // Both calls must yield one shared instance.
        assertSame(ViewModelStoreInitializer(), ViewModelStoreProvider())
        assertSame(SPUtils.getInstance(), SpInitializer())
    }
}
