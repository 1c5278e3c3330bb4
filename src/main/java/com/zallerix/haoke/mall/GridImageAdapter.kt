/*
 * Shows picked media in a RecyclerView grid and ends the grid with an add tile while the list
 * holds fewer than selectMax items. The item count, the view type and the binding all read the
 * same list, so the add tile always sits at position list.size. Tapping the add tile calls the
 * listener passed to the constructor. Tapping a delete button removes that item from the list in
 * place and sends change notifications. Tapping a picture passes its adapter position to the
 * optional item listener. setList keeps a reference to the caller's list, so removals also show up
 * in the caller's list.
 */
package com.zallerix.haoke.mall

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallerix.base.utils.ImageLoad
import com.zallerix.haoke.R
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DateUtils

class GridImageAdapter(private val context: Context, private val mOnAddPicClickListener: onAddPicClickListener) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater

    /**
     * The default cap is nine items. Once the list reaches the cap, no add tile is shown.
     */
    private var selectMax = 9

    private var list: MutableList<LocalMedia> = ArrayList()
    protected var mItemClickListener: OnItemClickListener? = null

    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    fun setList(list: MutableList<LocalMedia>) {
        this.list = list
    }


    /**
     * With selectMax 9, four items give five rows, the fifth being the add tile. Nine items give
     * nine rows.
     */
    override fun getItemCount(): Int {
        return if (list.size < selectMax) {
            list.size + 1
        } else {
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        //此处进行判断，
        // 此处代码代表类似朋友圈最后的一个加号item
        return if (isShowAddItem(position)) {
            TYPE_CAMERA
        } else {
            TYPE_PICTURE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Both view types use one layout, and binding switches which parts are visible.
        val view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false)
        return ViewHolder(view)
    }

    private fun isShowAddItem(position: Int): Boolean {
        // The add tile is the row right after the last item, so three items put it at position 3.
        // An empty list gives position 0, so it shows only the add tile. A full list never reaches
        // this position, because getItemCount stops at list.size.
        val size = if (list.size == 0) 0 else list.size
        return position == size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var mImg: ImageView
        internal var ll_del: LinearLayout
        internal var fiv_view: ImageView
        /**
         * 添加图片
         */
        internal var iamge_liner: RelativeLayout
        internal var iamge_liner_view: RelativeLayout
        internal var tv_duration: TextView


        init {
            mImg = view.findViewById(R.id.fiv)
            fiv_view = view.findViewById(R.id.fiv_view)
            ll_del = view.findViewById(R.id.ll_del)
            tv_duration = view.findViewById(R.id.tv_duration)
            iamge_liner = view.findViewById(R.id.iamge_liner)
            iamge_liner_view = view.findViewById(R.id.iamge_liner_view)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        //判断由第几个显示
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_CAMERA) {
            //显示+号的图片
            viewHolder.mImg.setImageResource(R.mipmap.upload_default_img)
            //显示添加图片的控件
            viewHolder.iamge_liner_view.setVisibility(View.VISIBLE)
            viewHolder.fiv_view.setVisibility(View.GONE)
            //添加图片的控件的点击事件
            viewHolder.iamge_liner.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //点击事件
                    mOnAddPicClickListener.onAddPicClick()
                }
            })
            // INVISIBLE hides the delete control but keeps its space in the layout.
            viewHolder.ll_del.setVisibility(View.INVISIBLE)
        } else {
            //删除图片按钮
            viewHolder.ll_del.setVisibility(View.VISIBLE)
            //隐藏添加图片的控件
            viewHolder.iamge_liner_view.setVisibility(View.GONE)
            viewHolder.fiv_view.setVisibility(View.VISIBLE)
            //删除按钮的点击事件
            viewHolder.ll_del.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //点击事件 ，用来移除数组的位置
                    val index = viewHolder.adapterPosition
                    // Clicks that arrive while the holder has no adapter position are ignored.
                    if (index != RecyclerView.NO_POSITION) {
                        list.removeAt(index)
                        notifyItemRemoved(index)
                        // A full grid gets its add tile back at the end.
                        if (list.size == selectMax - 1) notifyItemInserted(list.size)
                        // Rebinds the rows from index onward so their click handlers and images
                        // match the shifted list. For example, removing index 2 from nine items
                        // leaves eight, brings the add tile back at position 8 and refreshes the
                        // rows starting at 2.
                        notifyItemRangeChanged(index, list.size)
                    }

                }
            })

            // Only picture rows reach this line, and their position is below list.size, so the
            // lookup is in range.
            val media = list[position]
            var path: String
            // Compression takes priority over cropping. An item that is only cut uses cutPath, any
            // compressed item uses compressPath, and every other item uses its original path.
            if (media.isCut && !media.isCompressed) {
                // 裁剪过
                path = media.cutPath
            } else if (media.isCompressed || media.isCut && media.isCompressed) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.compressPath
            } else {
                // 原图
                path = media.path
            }
            // Maps the item's type string to a PictureConfig constant, and only TYPE_VIDEO shows
            // the duration label.
            val pictureType = PictureMimeType.isPictureType(media.pictureType)

            val duration = media.duration

            val isVideo: Boolean = pictureType == PictureConfig.TYPE_VIDEO

            viewHolder.tv_duration.setVisibility(if (isVideo) View.VISIBLE else View.GONE)
            // The duration text is set for every item, but it is visible only for videos.
            viewHolder.tv_duration.setText(DateUtils.timeParse(duration))

            ImageLoad.getInstance().loadUrlImage(path, viewHolder.fiv_view)
            // The click listener is attached only if one was set before this row was bound.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val adapterPosition = viewHolder.adapterPosition
                        mItemClickListener!!.onItemClick(adapterPosition, v)
                    }
                })
            }
        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mItemClickListener = listener
    }


    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View)
    }

    init {

        this.mInflater = LayoutInflater.from(context)
    }

    companion object {

        /**
         * TYPE_CAMERA marks the add tile and TYPE_PICTURE marks a media item. getItemViewType
         * returns one of these two values.
         */
        val TYPE_CAMERA = 1
        val TYPE_PICTURE = 2
    }


}
