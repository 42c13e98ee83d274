/*
 * Shows a bottom-anchored episode picker with a horizontal row of group titles above a
 * three-column grid of episodes. newInstance packs the title text and both lists into the fragment
 * arguments and shows the fragment. onViewCreated reads the arguments back, binds the two adapters
 * and wires up the clicks. A title click marks one group as selected and reports its position to
 * selectListener. An episode click posts a JumpPlayIndexEvent on the default EventBus and closes
 * the dialog, while BottomDialog sizes and places the window.
 */
package app.video.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.adapter.SelectVideoItemAdapter
import com.soldalin.episode.cucumber.adapter.VideoDetailTitleAdapter
import com.soldalin.episode.cucumber.bean.JumpPlayIndexEvent
import com.soldalin.episode.cucumber.bean.video.VideoDetailIndexBean
import com.soldalin.episode.cucumber.bean.video.VideoGatherBean
import com.soldalin.episode.cucumber.util.ScreenUtils
import org.greenrobot.eventbus.EventBus

class VideoSelectDialog : DialogFragment() {

    var selectListener: OnSelectListener? = null

    /**
     * Replaced in onViewCreated by the list read from the arguments, and the title adapter is
     * built on that same list, so changing the select flags here changes what the adapter draws.
     */
    var titleList: MutableList<VideoGatherBean> = ArrayList()
    var titleAdapter : VideoDetailTitleAdapter ?= null

    var contentList: MutableList<VideoDetailIndexBean> = ArrayList()
    var selectAdapter : SelectVideoItemAdapter?=null

    companion object Factory {
        /**
         * 创建并显示一个Dialog对象
         * @param titleName 标题文本
         * @return 对话框Dialog
         */
        fun newInstance(mContext: Context, titleName: String, videoTitleDataList : ArrayList<VideoGatherBean> , videContentDataList : ArrayList<VideoDetailIndexBean>): VideoSelectDialog {
            val bundle = Bundle()
            val dialogFragment = VideoSelectDialog()
            bundle.putString("titleName", titleName)
            bundle.putSerializable("titleList", videoTitleDataList)
            bundle.putSerializable("contentList", videContentDataList)
            dialogFragment.arguments = bundle
            // Both branches call show in the same way. If the context is any other kind, the
            // fragment is still returned but is never shown.
            when(mContext){
                is AppCompatActivity ->  dialogFragment.show(mContext.supportFragmentManager, null)
                is FragmentActivity ->  dialogFragment.show(mContext.supportFragmentManager, null)
            }
            return dialogFragment
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomDialog(requireContext())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.dialog_video_select, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The forced unwrap needs the fragment to be built through newInstance. Without arguments
        // this throws before any view is bound.
        titleList =  arguments!!.getSerializable("titleList") as ArrayList<VideoGatherBean>
        contentList =  arguments!!.getSerializable("contentList") as ArrayList<VideoDetailIndexBean>
        requireView().findViewById<TextView>(R.id.tv_title_name).text = arguments?.getString("titleName")
        //title
        requireView().findViewById<RecyclerView>(R.id.recy_title).layoutManager =
            LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false
            )
       titleAdapter = VideoDetailTitleAdapter(titleList)
        requireView().findViewById<RecyclerView>(R.id.recy_title).adapter = titleAdapter
        // Clears every flag and then sets only the tapped one. For example, tapping position 2 of
        // four groups leaves only index 2 true, and the listener receives 2.
        titleAdapter?.setOnItemClickListener { _, _, position ->
            titleList.forEach {
                it.select = false
            }
            titleList[position].select = true
            selectListener?.select(position)
            // Redraws every row, so the flag that was just cleared also loses its highlight.
            titleAdapter?.notifyDataSetChanged()
        }
        //content
        requireView().findViewById<RecyclerView>(R.id.recy_content).layoutManager =
            GridLayoutManager(context, 3)
         selectAdapter = SelectVideoItemAdapter(contentList)
        requireView().findViewById<RecyclerView>(R.id.recy_content).adapter = selectAdapter
        // The event is posted unless the episode is unlocked and already playing. A locked episode
        // always posts, so the receiver has to handle locked entries.
        selectAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as VideoDetailIndexBean

            if(data.isUnlock){
                // 已解锁且正在播放时不跳转
                if(!data.isPlay){
                    EventBus.getDefault().post(JumpPlayIndexEvent(data.current, data))
                }
            }else{
                EventBus.getDefault().post(JumpPlayIndexEvent(data.current, data))
            }
            // Runs on every path, so the dialog closes even when no event is posted.
            dismiss()
        }
        // The drop-down arrow only closes the dialog and reports nothing.
        requireView().findViewById<ImageView>(R.id.iv_drop_down).setOnClickListener {
            this.dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @JvmName("updateContentList")
    fun setContentList(datas:MutableList<VideoDetailIndexBean> ){
        contentList = datas
        selectAdapter?.setList(contentList)
    }

    /**
     * Does the same as assigning selectListener directly, and a later call replaces any earlier
     * listener.
     */
    fun setOnSelectListener(listener:OnSelectListener){
        selectListener = listener
    }
    /**
     * 选集点击事件接口定义
     */
    interface OnSelectListener {
        fun select(index : Int)
    }

    /**
     * Supplies the dialog that onCreateDialog returns and keeps all window styling in one place.
     */
    class BottomDialog(context: Context) : AppCompatDialog(context, R.style.default_dialog_style) {

        init {
            // Runs in init so the feature is requested before the fragment attaches its content
            // view, which a window feature request must precede.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE) //除掉标题
        }

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            setCanceledOnTouchOutside(true)
            if (window != null) {
                window.setWindowAnimations(R.style.BottomDialog_Animation)
                val params = window.attributes
                // A zero colour gives a transparent window background, so only the inflated layout
                // is visible, while the flag below dims the screen behind it.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                params.gravity = Gravity.BOTTOM
                // 透明度
                params.alpha = 1f
                // 灰度值（除自身以外的其他值暗淡的程度）
                params.dimAmount = 0.5f
                // 宽度
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                // 高度
                params.height = ScreenUtils.dp2px(488f).toInt()
                // The attributes have to be assigned back for the changed gravity, size and dim
                // values to take effect.
                window.attributes = params
            }
        }

    }

    /**
     * Only calls the superclass, and the adapters and lists are kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
