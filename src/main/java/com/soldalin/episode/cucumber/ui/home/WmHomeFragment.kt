/*
 * Hosts the home screen on ck_fragment_home and gates an XV request behind storage and camera
 * permissions. checkAndRequestPermission subscribes to a PermissionRequester result and branches
 * three ways. If all permissions are granted and XCM.getIsShow(), XCM.isTagApp() and the caller's
 * flag all hold, it builds and requests an XV. If the user can still be asked, a reused tip dialog
 * offers to request again. Otherwise the dialog offers the settings screen. onResume separately
 * consumes a one-shot "is_show_xv" preference to call showXV.
 */
package com.soldalin.episode.cucumber.ui.home

import android.Manifest
import android.annotation.SuppressLint
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.app.CkMyApplication
import com.soldalin.episode.cucumber.dialog.CkPermissionsTipDialogWm
import com.soldalin.episode.cucumber.ui.base.BaseFragment
import com.soldalin.episode.cucumber.util.PermissionUtil
import com.jljz.base.XCM
import com.jljz.gd.listener.XCallBack
import com.jljz.gd.video.XV
import vendor.permission.rx.PermissionRequester
import vendor.util.core.sp.SpUtil

class WmHomeFragment : BaseFragment() {

    var isOnclick = false
    var isPlay = false
    private var tyy = 0
    private var wmPermissionsDialog: CkPermissionsTipDialogWm? = null
    /**
     * Set to the last position passed to checkAndRequestPermission on every permission result,
     * granted or not.
     */
    private var pos = 1
    private var fragemntHidden = true
    override fun setLayoutResId(): Int {
        return R.layout.ck_fragment_home
    }

    override fun initView() {
        return
    }

    override fun initData() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Mirrors the hidden state from onHiddenChanged; it starts true until the first change
        // arrives.
        this.fragemntHidden = hidden
    }

    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * For example, position 3 with isShowVideo false sets pos to 3 after a full grant, but no XV
     * is requested.
     */
    @SuppressLint("CheckResult")
    fun checkAndRequestPermission(position: Int, isShowVideo: Boolean) {
        isOnclick = true
        PermissionRequester(this)
            .request(*permissions)
            .subscribe {
                pos = position
                if (it.granted) {
                    // 权限全部通过
                    if (XCM.getIsShow() && XCM.isTagApp() && isShowVideo) {
                        val decode = XCM.decode("")
                        // activity!! throws if the fragment is detached by the time the permission
                        // result arrives.
                        val xv =  XV(this.activity!!, XCM.getPositionDetailBean(decode), true, object : XCallBack {
                            override fun onRewardVerify(rewardInfo: String?) {
                            }

                            override fun onClose() {
                            }

                            override fun onPlaying() {
                                // Flags playback both on this fragment and on the CkMyApplication
                                // instance.
                                this@WmHomeFragment.isPlay = true
                                (context?.applicationContext as CkMyApplication).markPlaying()

                            }

                        })
                        xv.request()
                    }
                } else if (it.shouldShowRationale) {
                    // 部分权限未通过且未选中"禁止弹窗"
                    showPermissionDialog(1, position, isShowVideo)
                } else {
                    // 部分权限未通过且选中"禁止弹窗"
                    showPermissionDialog(2, position, isShowVideo)
                }
            }
    }

    // 未授权时 显示的弹窗
    private fun showPermissionDialog(action: Int, position: Int, isShowVideo: Boolean) {
//        1 重新申请权限
//        2 去设置界面设置
        if (wmPermissionsDialog == null) {
            // The dialog is created once and reused; only its listener is replaced on each call.
            wmPermissionsDialog = CkPermissionsTipDialogWm(requireContext())
        }
        // Replacing the listener each time makes sure() act on the latest action, position and
        // isShowVideo.
        wmPermissionsDialog!!.setOnSelectButtonListener(object : CkPermissionsTipDialogWm.OnSelectQuitListener {
            override fun sure() {
                if (action == 1) {
                    // Re-entering the full flow means a second denial shows this dialog again.
                    checkAndRequestPermission(position, isShowVideo)
                    // 重新申请权限
                } else {
                    // 去设置权限
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        wmPermissionsDialog!!.show()
    }

    private fun showXV() {
        val decode = XCM.decode("")
        val xv =  XV(this.activity, XCM.getPositionDetailBean(decode), true, object : XCallBack {
            override fun onError() {

            }

            override fun onClose() {
            }

        })
        xv.request()
    }

    override fun onResume() {
        super.onResume()
        // One-shot flag: it is cleared before showXV so later resumes do not repeat the request;
        // if either XCM check fails, the flag stays set and is retried on the next resume.
        val boolean = SpUtil.sp().getBoolean("is_show_xv", false)
        if (boolean) {
            if (XCM.getIsShow() && XCM.isTagApp()) {
                SpUtil.sp().putBoolean("is_show_xv", false)
                showXV()
            }
        }
    }

    /**
     * Used only by the private no-argument overload below.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        PermissionRequester(this)
            .request(*locationPermissions)
            .subscribe {

            }
    }
}
