/*
 * Collects a written review and up to nine photos for one order, then posts them to the server.
 * The order id and name come from the intent's "bundle" extra, and preset tags in the flow layout
 * add or remove phrases in the edit box. On submit with photos, their paths go to CompressionUtils
 * together with handler. The handler uploads the files under request id 0, and getData turns that
 * reply into an album and calls create, which posts under request id 1. Without photos, create is
 * called directly with a null album, and the reply to id 1 closes the screen.
 */
package com.zallerix.haoke.mall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.zallerix.base.dialog.CompressionUtils
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.KLog
import com.zallerix.base.utils.ListUtils
import com.zallerix.base.view.FullyGridLayoutManager
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.MallEvaluationBinding
import com.zallerix.haoke.user.LoginActivity
import com.zallerix.haoke.view.MallFlowLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.model.HttpParams
import java.io.File
import org.json.JSONArray

class Mall_Evaluation_Activity : BaseActivity<MallEvaluationBinding>() {
    private var adapter: GridImageAdapter? = null
    /**
     * Stays 0 when the bundle is missing or empty, and is sent as order_id by create.
     */
    var order_id = 0
    /**
     * Replaced by each picker result and handed back to the picker through selectionMedia, so
     * earlier picks show as already selected when the gallery reopens.
     */
    private var selectList: ArrayList<LocalMedia> = ArrayList()
    var order_name: String? = ""
    override fun initContentView(): Int {
        return R.layout.mall_evaluation
    }

    override fun initLoad() {
    }

    /**
     * The seven preset phrases, shown in the flow layout in this order.
     */
    var namelists:ArrayList<String> = ArrayList()
    /**
     * The 8 is only an initial capacity; the list grows past it.
     */
    var selectedTags:ArrayList<String> = ArrayList(8)

    @SuppressLint("SetTextI18n")
    override fun initview() {
        // The bundle may be absent, so the id, name, title and hint are only set when it is
        // non-empty.
        val bundle =  intent.getBundleExtra("bundle")
               if(!CollectionUtils.isNullOrEmpty(bundle)){
                   order_id = bundle.getInt("id")
                   order_name =  bundle.getString("name")
                   // Throws if the bundle has no "name" string, because of !!.
                   show_Hide_ModuleTitle(order_name!!)
                   binding.evaluationEdit.hint = "请输入您对"+order_name+"的评价"
               }
        namelists.add("服务非常满意")
        namelists.add("服务一般")
        namelists.add("东西很好")
        namelists.add("东西一般")
        namelists.add("环境很好")
        namelists.add("店家很好")
        namelists.add("支付很方便")
        binding.flow.addTags(this,namelists)
        // A selected tag is appended to the text only if the text does not already contain it,
        // joined with a full-width comma, e.g. "东西很好" then "东西很好，环境很好".
        // Deselecting removes the tag from selectedTags and from the text.
        binding.flow.setTagOnClickListener { _, tag, selected ->
            if (selected){
                // Adds even when the tag is already in the list, and remove drops only its first
                // occurrence.
                selectedTags.add(tag)
            }else if(selectedTags.size>0) {
                selectedTags.remove(tag)
            }
            var text =  binding.evaluationEdit.text.toString()
            // Trace for text "东西很好，环境很好": deselecting "环境很好" removes "，环境很好" and leaves "东西很好".
            // Deselecting "东西很好" instead leaves "，环境很好" after the replace, and removePrefix trims
            // that to "环境很好". replace strips every occurrence, including one the user typed.
            if (!selected) { binding.evaluationEdit.setText(text.replace("，$tag", "").replace(tag, "").removePrefix("，")); return@setTagOnClickListener }
            // If the user already typed the phrase, the text is unchanged but the tag is still
            // recorded in selectedTags.
            if (! text.contains(tag)) {
                if(text.isNotEmpty()){ binding.evaluationEdit.setText("$text，$tag") }else{
                    binding.evaluationEdit.setText(text+tag)
                }
            }
        }
        // Four columns, matching imageSpanCount(4) in the picker.
        val manager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        binding.evaluationRv.setLayoutManager(manager)
        adapter = GridImageAdapter(this, addpic)
        adapter!!.setList(selectList)
        // Matches maxSelectNum(9) in the picker.
        adapter!!.setSelectMax(9)
        binding.evaluationRv.setAdapter(adapter)
        binding.evaluationEdit.addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Clearing the text empties selectedTags, so tag state follows an empty box. The cursor is
            // moved to the end because setText in the tag listener would otherwise reset it.
            override fun afterTextChanged(s: Editable?) {

                if(TextUtils.isEmpty(s.toString())){
                    selectedTags.clear()
                }
                binding.evaluationEdit.setSelection(s!!.length)
            }

        })

    }


    /**
     * Opens the image gallery, and the chosen media come back through onActivityResult with
     * PictureConfig.CHOOSE_REQUEST.
     */
    val addpic= object : GridImageAdapter.onAddPicClickListener{
        override fun onAddPicClick() {
            PictureSelector.create(this@Mall_Evaluation_Activity)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9) // 最大图片选择数量 int
                .minSelectNum(1) // 最小选择数量 int
                .imageSpanCount(4) // 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true) // 是否可预览图片 true or false
                .previewVideo(true) // 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true) // 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.PNG) // 拍照保存图片格式后缀
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径,可不填
                .enableCrop(false) // 是否裁剪 true or false
                .compress(true) // 是否压缩 true or false
                .glideOverride(160, 160) // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1) // int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true) // 是否显示uCrop工具栏 true or false
                .isGif(true) // 是否显示gif图片 true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false) // 是否圆形裁剪 true or false
                .showCropFrame(true) // 是否显示裁剪矩形边框 true or false
                .showCropGrid(true) // 是否显示裁剪矩形网格 true or false
                .openClickSound(true) // 是否开启点击声音 true or false
                .selectionMedia(selectList) // 是否传入已选图片
                .previewEggs(true) // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100) // 小于多少kb的图片不压缩
                .synOrAsy(true) //同步true或异步false 压缩
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST) //结果回调onActivityResult code
        }

    }
    /**
     * 设置压缩图片保存路径
     */
    private fun getPath(): String? {
        // Builds the path under the external storage root. It is returned whether or not mkdirs
        // succeeds, and mkdirs also returns false when the folder already exists.
        val path = Environment.getExternalStorageDirectory().toString() + "/Luban/image/"
        val file = File(path)
        file.mkdirs()
        return path
    }

    override fun initEvent() {
        binding.evaluationPull.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // When loginNeeded is false the review is submitted. Otherwise LoginActivity is
                // started.
                if(!loginNeeded){
                    var content = binding.evaluationEdit.text.toString()
                    // Only a zero-length text is rejected, so whitespace-only content is
                    // submitted.
                    if(content.length==0){
                        showToast("请输入您要评价的内容!")
                        return
                    }
                  if(selectList.size>0){
                      val file= ArrayList<String>()
                      for (i in 0 until selectList.size){
                          // Only local paths are collected here; the LocalMedia objects stay in
                          // selectList.
                          file.add(selectList.get(i).path)
                      }
                      // The upload continues in handler, which reads msg.obj as an
                      // ArrayList<File>.
                      CompressionUtils.setData(handler, this@Mall_Evaluation_Activity,file)
                  }else{
                      create(content,null)
                  }
                }else{
                    startKotlinActivity(LoginActivity::class.java)
                }
            }
        })
    }
    /**
     * Handler() with no looper binds to the thread that builds the activity. The unchecked cast
     * throws if a message carries anything other than a file list.
     */
    var handler: Handler =object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            showDialog()
            var files: ArrayList<File> = msg!!.obj as ArrayList<File>
            var httpParams = HttpParams()
            // All files go in one multipart request under the single key "files[]".
            httpParams.putFileParams("files[]", files)
            // Request id 0 routes the reply to the first branch of getData.
            OkGoUtlis.getInstance().getmData(this@Mall_Evaluation_Activity, 0, 1, ApiUrl.uploads, httpParams, this@Mall_Evaluation_Activity)
        }
    }

    /**
     * Dispatches on the request id passed to getmData: 0 is the image upload and 1 is the comment
     * creation. dismissDialog runs after both branches, including when branch 0 hands off to
     * create.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
     when(id){
         0 -> {
             KLog.v(data)
             // An empty upload reply skips create, so no comment is posted.
             if(!CollectionUtils.isNullOrEmpty(data)){
                 // The reply is re-serialised with Gson and read as a JSON array. For example,
                 // ["a.png","b.png"] gives an album of two strings, and non-string elements become
                 // their string form through optString.
                 var arr =JSONArray(GsonUtils.GsonString(data))
                 var album= ArrayList<String>()
                 for (i in 0 until arr.length()){
                     album.add(arr.optString(i))
                 }
                 KLog.v(album.size)
                 // Re-reads the edit box, so text changed during the upload is what gets posted.
                 create(binding.evaluationEdit.text.toString(),album)
             }
         }
         1 ->{
             showToast("评价成功")
             finishActivity(true)
         }
     }
        dismissDialog()
    }
    /**
     * With a null album only order_id and content are sent.
     */
    fun create(content:String, album:ArrayList<String>?){
        var httpParams = HttpParams()
        httpParams.put("order_id",order_id)
        httpParams.put("content",content)
        if(album!=null) {
            // The album passes through ListUtils.Goheavy and then ListUtils.formatStr, so the
            // server receives it as one "album" value.
            var distinctAlbum =  ListUtils.Goheavy(album)
            httpParams.put("album",  ListUtils.formatStr(distinctAlbum))
        }
        // Request id 1 routes the reply to the success branch of getData, which shows a toast and
        // finishes.
        OkGoUtlis.getInstance().getmData(this@Mall_Evaluation_Activity, 1, 1, ApiUrl.createcomment, httpParams, this@Mall_Evaluation_Activity)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a non-OK code, and selectList keeps its earlier contents.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> { // 图片选择结果回调
                    // The library result is cast to ArrayList, and the cast throws if another List
                    // type is returned.
                    selectList =  PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    if (selectList.size > 0) {
                        adapter!!.setList(selectList)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }

    }
}
