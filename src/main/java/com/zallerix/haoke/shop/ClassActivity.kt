/*
 * Shows the categories from ApiUrl.getCategoryAll() in a three-column grid and opens
 * NearByActivity for the tapped one. initview sets up the grid, its border decoration and a
 * loading dialog. initLoad sends the request with this activity as the callback. getData parses
 * the JSON array into HomeClassModel items, gives them to ClassHomeAdapter, attaches the adapter
 * and dismisses the dialog. The click listener from initEvent reads the tapped model back from
 * that same adapter.
 */
package com.zallerix.haoke.shop

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.ConvertUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.haoke.NearByActivity
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.ShopClassBinding
import com.zallerix.haoke.home.fragment.model.HomeClassModel

import org.json.JSONArray

import xyz.zpayh.adapter.BaseAdapter
import xyz.zpayh.adapter.BaseViewHolder
import xyz.zpayh.adapter.OnItemClickListener

class ClassActivity : BaseActivity<ShopClassBinding>(){

    /**
     * Assigned only in getData when the response array is non-empty, so reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var homeClassModel:ArrayList<HomeClassModel>
    /**
     * Binds one category cell: it sets the name, makes the cell a square of one third of
     * ConvertUtils.getWidth, centres it and loads the thumbnail URL. A null holder, data or
     * thumbnail throws through !!.
     */
    var ClassHomeAdapter:BaseAdapter<HomeClassModel> = object:BaseAdapter<HomeClassModel>(){
        override fun convert(holder: BaseViewHolder?, data: HomeClassModel?, index: Int) {
            holder!!.setText(R.id.home_class_name,data!!.name)
            // Integer division drops the remainder; for example, a width of 1080 gives 360 by 360
            // cells, and 1081 gives the same.
            val width = ConvertUtils.getWidth(this@ClassActivity)/3
            var cellParams = LinearLayout.LayoutParams(width,width)
            val item_linear = holder.find<LinearLayout>(R.id.shop_class_item)
            item_linear.layoutParams = cellParams
            item_linear.gravity= Gravity.CENTER
            val image = holder.findImage(R.id.home_class_logo)
            ImageLoad.getInstance().loadUrlImage(data.thumbnail!!,image)
        }

        override fun bind(holder: BaseViewHolder?, @LayoutRes layoutRes: Int) {
        }

        override fun getLayoutRes(index: Int): Int {
            return R.layout.shop_class_item
        }
    }

    override fun initview() {
        show_Hide_ModuleTitle("全部分类")
        getBinding().shopClassRv.layoutManager = GridLayoutManager(this,3)
        // Draws a border around every grid cell except the first one
        getBinding().shopClassRv.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
                val drawPaint = Paint()
                drawPaint.color = parent!!.context.resources.getColor(R.color.bg_light)
                // Each side is drawn at the child's current x and y, so the outline follows cells
                // as they scroll. Index 0 is the first attached child at the moment of drawing.
                for (i in 0 until parent.childCount){
                    if(i==0){
                        continue
                    }
                    val view = parent.getChildAt(i)
                    val lx = view.x
                    val ly = view.y
                    val w = view.width
                    val h = view.height
                    c!!.drawLine(lx,ly,lx+w,ly,drawPaint)
                    c.drawLine(lx,ly,lx,ly+h,drawPaint)
                    c.drawLine(lx+w,ly,lx+w,ly+h,drawPaint)
                    c.drawLine(lx,ly+h,lx+w,ly+h,drawPaint)
                }
                super.onDraw(c, parent, state)
            }
        })
        // The dialog stays up until getData calls dismissDialog.
        showDialog()
    }

    override fun initEvent() {
        ClassHomeAdapter.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // The model is read from the adapter, not from homeClassModel. A null id, name or
                // thumbnail throws through !! before the activity starts.
                val model = ClassHomeAdapter.getData(position)
                var bundle:Bundle=Bundle()
                bundle.putInt("id",model!!.id!!)
                bundle.putString("name",model.name!!)
                bundle.putString("thumbnail",model.thumbnail!!)
                startKotlinActivity(NearByActivity::class.java,bundle,true)
            }

        })
    }

    override fun initLoad() {
        // getData does not check the id it receives, so every response from this request goes
        // through the same parsing.
        OkGoUtlis.getInstance().getmData(this,1,0,ApiUrl.getCategoryAll(),null,this)
    }

    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        // Null or empty data skips parsing, but the dialog is still dismissed below. Otherwise the
        // data is turned back into JSON text with GsonUtils and read as an array of category
        // objects.
        if(!CollectionUtils.isNullOrEmpty(data)){
            val array = JSONArray(GsonUtils.GsonString(data))
            if(array.length()>0){
                homeClassModel= ArrayList()
                for (i in 0 until  array.length()){
                    // optJSONObject returns null for an entry that is not an object, and the
                    // optInt call then throws. For missing keys, optInt and optString return
                    // defaults instead of throwing.
                    val category = array.optJSONObject(i)
                    val id = category.optInt("id")
                    val name = category.optString("name")
                    val thumbnail = category.optString("thumbnail")
                    val classhome = HomeClassModel()
                    classhome.id = id
                    classhome.name = name
                    classhome.thumbnail = thumbnail
                    homeClassModel.add(classhome)
                }
                // The adapter is attached only after its data is set, so the grid stays empty
                // until the first non-empty response.
                ClassHomeAdapter.setData(homeClassModel)
                getBinding().shopClassRv.adapter = ClassHomeAdapter
            }
        }
        // This runs on every path through getData, including an empty response.
        dismissDialog()
    }

    override fun initContentView(): Int {
        return R.layout.shop_class
    }

}
