/*
 * Lays out image thumbnails in a grid of square cells, three per row, with divideSpace gaps at
 * both sides and between cells. setImages replaces the children with one loading image view per
 * URL. onMeasure derives the cell size from the available width and the height from the row count,
 * and onLayout places each child by its index. Tapping a cell reports its index through the
 * registered SelectDataInterface.
 */
package com.zallerix.haoke.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.alien95.resthttp.view.HttpImageView

import com.zallerix.haoke.R

class MultiView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    /**
     * Gap in pixels, read in init; it is 2 px when the attribute is absent.
     */
    private var divideSpace: Int = 0
    private var childWidth: Int = 0
    private var childHeight: Int = 0
    //占位图像资源id
    private var placeholder: Int = 0
    //回调select
    private var selectDataLnter: SelectDataInterface? = null

    fun setSelectDataLnter(selectDataLnter: SelectDataInterface) {
        this.selectDataLnter = selectDataLnter
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MultiView)
        divideSpace = array.getDimension(R.styleable.MultiView_divideSpace, 2f).toInt()
        placeholder = array.getResourceId(R.styleable.MultiView_placeholder,-1)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mchildCount = childCount
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        //每行3个，两侧及中间共4个间距
        childWidth = (width - divideSpace * 4) / 3
        // Both inner branches compute rows*childWidth + (rows+1)*divideSpace; 5 children make 2
        // rows, so 660 + 6 = 666. From 9 children on, the view is square, with height equal to
        // width.
        val height = if (childCount == 0){
            width = 0
            0
        }  else if (childCount < 9){
            if (childCount%3 == 0){
                childWidth * childCount / 3 + divideSpace * (childCount/3+1)
            } else {
                childWidth * (childCount/3+1)  + divideSpace * (childCount/3 + 2)
            }
        } else {
            width
        }
        childHeight = childWidth
        //通知子类高度
        measureChildren(
                View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    var mchildCount = 0

    /**
     * Column is i%3 and row is i/3; with 330 px cells and a 2 px gap, i = 4 goes to left 334, top
     * 334, right 664, bottom 664.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //超过9个时不布局
        if (childCount > 9) return
        for (i in 0..childCount-1){
            getChildAt(i).layout(
                    (i%3) * childWidth + (i%3 + 1) * divideSpace,
                    (i/3) * childHeight + (i/3+1) * divideSpace,
                    (i%3+1) * childWidth + (i%3 + 1) * divideSpace,
                    (i/3+1) * childHeight + (i/3+1) * divideSpace)
        }
    }

    fun setImages(data: List<String>){
        // Clearing first makes each call replace the whole grid, and each list index becomes that
        // cell's click position.
        this.removeAllViews()
        for (i in 0..data.size-1){
            val imageView = getImageView(data[i],i)
            addView(imageView,i)
        }
    }

    private fun getImageView(url: String,position: Int): HttpImageView {
        val imageView = HttpImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // -1 is the init default, meaning no placeholder attribute was given; the placeholder is
        // set before the URL so it can show while loading.
        if (placeholder != -1) {
            imageView.setLoadImageId(placeholder)
            imageView.setImageUrl(url)
        } else {
            imageView.setImageUrl(url)
        }

        imageView.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                selectDataLnter?.getData(position)
            }

        })
        return imageView
    }
}
