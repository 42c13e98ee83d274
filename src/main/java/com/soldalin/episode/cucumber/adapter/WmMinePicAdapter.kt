/*
 * Shows a grid of pictures from local files and supports an edit mode for picking pictures to
 * delete. convert loads each file with Glide, or the error image if the path does not exist. In
 * edit mode it also shows a delete mark that is selected or unselected from chooseDeletePicture.
 * The setters change only the flag or the map and do not refresh any rows, so the caller must ask
 * for a rebind before the change shows.
 */
package com.soldalin.episode.cucumber.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldalin.episode.cucumber.R
import com.soldalin.episode.cucumber.bean.WmMinePicBean
import java.io.File

class WmMinePicAdapter(context: Context, dataList: MutableList<WmMinePicBean>) :
    BaseQuickAdapter<WmMinePicBean, BaseViewHolder>(R.layout.item_wmmine_pic, dataList) {
    private var isEdit = false  //是否是编辑状态
    /**
     * The map is keyed by adapter position. A missing key and a false value both show as
     * unselected.
     */
    private val chooseDeletePicture = mutableMapOf<Int, Boolean>() //选择图片的位置  图片index - 是否选择

    override fun convert(holder: BaseViewHolder, item: WmMinePicBean) {
        // Items whose file is missing show the error image; the delete mark is bound either way.
        if (File(item.picUrl).exists()) {
            val options: RequestOptions = RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.glide_error_img)
                .error(R.mipmap.glide_error_img)
            Glide.with(context)
                .load(item.picUrl)
                .apply(options)
                .into(holder.getView<ImageView>(R.id.iv_item_wmmine_pic))
        } else {
            Glide.with(context).load(R.mipmap.glide_error_img).into(holder.getView<ImageView>(R.id.iv_item_wmmine_pic))
        }
        // The mark is shown only in edit mode and is hidden in every other bind, so turning edit
        // mode off hides every mark once the rows are rebound.
        if (isEdit) {
            val chooseIv = holder.getView<ImageView>(R.id.iv_item_wm_delete)
            chooseIv.visibility =View.VISIBLE
            // The lookup uses holder.adapterPosition and not the item, so the selection follows
            // the row's position.
            if (chooseDeletePicture.containsKey(holder.adapterPosition)){
                if (chooseDeletePicture[holder.adapterPosition]!!){
                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.item_select)).into(chooseIv)
                }else{
                    Glide.with(context).load(context.resources.getDrawable(R.mipmap.item_un_select)).into(chooseIv)
                }
            }else{
                Glide.with(context).load(context.resources.getDrawable(R.mipmap.item_un_select)).into(chooseIv)
            }
        }else{
            holder.getView<ImageView>(R.id.iv_item_wm_delete).visibility =View.GONE
        }
    }

    fun setChooseDeletePicture(index:Int,isChoose:Boolean){
        chooseDeletePicture.put(index,isChoose)
    }

    fun deleteChooseDeletePicture(index:Int){
        chooseDeletePicture.remove(index)
    }

    fun setAllPictureNoChoose(){
        chooseDeletePicture.clear()
    }

    /**
     * Returns the map itself, so changes the caller makes to it act on the adapter's selection
     * state.
     */
    fun getChooseDeletePicture():MutableMap<Int,Boolean>{
        return chooseDeletePicture
    }
    /**
     * Does the same as setEdit. Both only set the flag.
     */
    fun isEdit(isEdit:Boolean){
        this.isEdit = isEdit
    }
    fun setEdit(isEdit:Boolean){
        this.isEdit = isEdit
    }
    fun isEdit():Boolean{
        return isEdit
    }
    /**
     * Does the same as isEdit(): it returns the current edit-mode flag.
     */
    fun getIsEdit():Boolean{
        return isEdit
    }

}
