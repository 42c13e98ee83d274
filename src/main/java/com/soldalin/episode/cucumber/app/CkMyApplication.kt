/*
 * Process-wide setup: stores the singleton, readies Utils and Koin, and starts fetching device
 * ids, whose oaid lands in MmkvUtil for WmRetrofitClient's header interceptor. It also builds the
 * single Room database on demand and exposes the instance through static getters for Java and
 * Kotlin.
 */
package com.soldalin.episode.cucumber.app

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.di.RepositoryModule
import app.di.viewmodel.ViewModelModule
import com.blankj.utilcode.util.Utils
import com.soldalin.episode.cucumber.api.WmSmartRefreshHeadrHelper
import com.soldalin.episode.cucumber.db.AppDatabase
import com.soldalin.episode.cucumber.util.MmkvUtil
import com.soldalin.episode.cucumber.util.XMiitHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import vendor.util.core.sp.SpUtil

class CkMyApplication : Application() {

    private var database: AppDatabase? = null

    override fun onCreate() {
        super.onCreate()
        // instance is set first so the static getters work for everything started below; calling
        // them before onCreate throws for an uninitialized lateinit.
        instance = this
        Utils.init(this)
        startKoin {
            androidContext(this@CkMyApplication)
            modules(RepositoryModule, ViewModelModule)
        }
        WmSmartRefreshHeadrHelper.setDefaultRrfresh()
        // Until this callback stores oaid, requests carry whatever MmkvUtil already holds for that
        // key.
        XMiitHelper { oaid, _ -> MmkvUtil["oaid"] = oaid }.getDeviceIds(this)
    }

    /** The Room database, opened on first use. */
    @Synchronized
    fun database(): AppDatabase? {
        // The lock keeps two threads from each building their own database instance.
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase::class.java, AppDatabase.NAME).build()
        }
        return database
    }

    /** A reward video started playing; the home screen clears the mark and shows a video when it resumes. */
    fun markPlaying() {
        SpUtil.sp().putBoolean("is_show_xv", true)
    }

    companion object {
        private lateinit var instance: CkMyApplication

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getCkApplication(): CkMyApplication = instance

        @JvmStatic
        fun appContext(): Context = instance
    }
}
