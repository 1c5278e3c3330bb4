/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and birthday. initLoad
 * fetches the current profile, and getData branch 2 fills the views. Every edit then saves one
 * field at a time through updata, and getData branch 1 confirms each save. An avatar change takes
 * the longest path: the picker result reaches onActivityResult, formUpload sends the file, and
 * getData branch 0 passes the returned file_path to updata as "avatar". promptDialog and dialog
 * are created in initview, and initEvent's click handlers use them with !!, so initview must run
 * first.
 */
package com.zallerix.haoke.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.codbking.widget.DatePickDialog
import com.codbking.widget.OnSureLisener
import com.codbking.widget.bean.DateType
import com.zallerix.base.network.OkGoUtlis
import com.zallerix.base.ui.BaseActivity
import com.zallerix.base.utils.CollectionUtils
import com.zallerix.base.utils.FileUtils
import com.zallerix.base.utils.GsonUtils
import com.zallerix.base.utils.ImageLoad
import com.zallerix.haoke.R
import com.zallerix.haoke.api.ApiUrl
import com.zallerix.haoke.databinding.UserBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.model.HttpParams
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

class UserActivity : BaseActivity<UserBinding>() {
    var promptDialog: PromptDialog? = null
    var dialog : DatePickDialog? = null
    @SuppressLint("SimpleDateFormat")
    override fun initview() {
        show_Hide_ModuleTitle("个人资料")
        promptDialog = PromptDialog(this)
        // Sets the default builder once, so every action sheet opened later in initEvent uses
        // these settings.
        promptDialog!!.defaultBuilder.touchAble(true).round(3f).loadingDuration(3000)
         // A single date picker is built here and reused each time the birthday row is tapped, so
         // its settings and sure-callback are set up only once.
         dialog = DatePickDialog(this)
        //设置上下年分限制
        dialog!!.setYearLimt(100)
        //设置标题
        dialog!!.setTitle("选择时间")
        //设置类型
        dialog!!.setType(DateType.TYPE_YMD)
        //设置消息体的显示格式，日期格式
        dialog!!.setMessageFormat("yyyy-MM-dd")
        //设置选择回调
        dialog!!.setOnChangeLisener(null)
        //设置点击确定按钮回调
        dialog!!.setOnSureLisener(object : OnSureLisener {
            // The picked date is shown and saved as yyyy-MM-dd; for example, 5 March 1990 becomes
            // "1990-03-05", and that same string goes to the server under "birthday".
            override fun onSure(date: Date?) {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val text =sdf.format(date)
                binding.birthday.text = text
                updata("birthday",text)
            }
        })
    }

    override fun initEvent() {
        binding.userSelectUser.setOnClickListener {
            val button = PromptButton("取消", null)
            button.setTextColor(Color.parseColor("#0076ff"))
            // The cancel button is passed apart from the camera and gallery buttons. Both of those
            // end in forResult(PictureConfig.CHOOSE_REQUEST), so onActivityResult handles either
            // source the same way.
            promptDialog!!.showAlertSheet(
                "", true, button,

                PromptButton("相机", PromptButtonListener {
                    promptDialog!!.dismiss()
                    PictureSelector.create(this@UserActivity)
                        .openCamera(PictureMimeType.ofAll())
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                }),
                PromptButton("相册", PromptButtonListener { button ->
                    promptDialog!!.dismiss()

                    // The minimum and maximum are both 1, so the gallery returns exactly one item
                    // even though MULTIPLE mode is set; onActivityResult reads only index 0.
                    PictureSelector.create(this@UserActivity)
                        .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选  PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片  true or false
                        .previewVideo(true)// 是否可预览视频  true or false
                        .enablePreviewAudio(true) // 是否可播放音频  true or false
                        .isCamera(true)// 是否显示拍照按钮  true or false
                        .imageFormat(".png")// 照片保存格式，默认jpeg .isGif()时使用
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(true)// 是否显示gif图片，默认不显示。true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .openClickSound(true)// 是否开启点击声音
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中了)
                        .cropCompressQuality(100)// 裁剪压缩质量 默认100
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(false)//同步true或异步false 压缩 默认同步
                        .isDragFrame(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                })
            )
        }

      // Each of the three choices updates the label and sends "sex" to the server at once, so the
      // shown value and the saved value change together.
      binding.sexLiner.setOnClickListener {
          val button = PromptButton("取消", null)
          var sex = ""
          button.setTextColor(Color.parseColor("#0076ff"))
          promptDialog!!.showAlertSheet(
              "", true, button,
              PromptButton("男", PromptButtonListener {
                  promptDialog!!.dismiss()

                  sex = "男"
                  binding.sex.text = sex
                  updata("sex", sex)

              }),
              PromptButton("女", PromptButtonListener {
                  promptDialog!!.dismiss()
                  sex = "女"
                  binding.sex.text = sex
                  updata("sex", sex)
              }),
              PromptButton("保密", PromptButtonListener {
                  promptDialog!!.dismiss()
                  sex = "保密"
                  binding.sex.text = sex
                  updata("sex", sex)
              }))
      }

      binding.nameLiner.setOnClickListener {

          // The nickname comes back through onActivityResult, where it is matched on resultCode 98
          // rather than on the request code.
          startKotlinActivity(NickNameActivity::class.java,null,98)
      }

      binding.birthdayLiner.setOnClickListener {

          dialog!!.show()
      }
    }
    /**
     * Branches on resultCode, not requestCode. A RESULT_OK with any request code other than
     * CHOOSE_REQUEST is ignored, and so are cancelled results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK ->if(requestCode==PictureConfig.CHOOSE_REQUEST) {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > 0) {
                    // The avatar view shows the local file right away, before the upload finishes;
                    // the server is given the new avatar only after getData branch 0 receives the
                    // uploaded path.
                    ImageLoad.getInstance().loadCircleLocalImage(selectList[0].path,binding.avatar)
                    formUpload(selectList[0].path)

                }
            }
            98->{
                // This branch reads the extra from data with !!, so the returning screen must
                // always supply an Intent together with resultCode 98.
                binding.name.text = data!!.getStringExtra("name")
                data.getStringExtra("name")?.let { updata("nickname", it) }
            }
     }



    }
    /**
     * Sends the picked file as multipart field "file". If FileUtils finds no file for the path,
     * nothing is sent and only a toast is shown.
     */
    fun formUpload(path:String){
     val  image =  FileUtils.getFileByPath(path)
        if(image!=null) {
            val params = HttpParams()
            params.put("file", image)
            OkGoUtlis.getInstance().getmData(this, 0, 1, ApiUrl.upload, params, this)
        }else showToast("当前上传图片为空")

    }

    /**
     * Each branch matches the id passed to getmData: 0 for the avatar upload, 1 for a single-field
     * edit and 2 for the initial profile load. Empty data in branches 0 and 2 is skipped.
     */
    override fun getData(id: Int, data: Any) {
        super.getData(id, data)
        when(id){
            0->if(!CollectionUtils.isNullOrEmpty(data)) {
              // The payload is serialised back to JSON text, so fields can be read with optString
              // whatever type Gson returned.
              val  info = JSONObject(GsonUtils.GsonString(data))
                info.optString("file_path")?.let { updata("avatar", it) }
            }
            1->showToast("更新成功")
            2->if(!CollectionUtils.isNullOrEmpty(data)) {
                val info = JSONObject(GsonUtils.GsonString(data))
                val name = info.optString("nickname")
                // optString gives "" for a missing key, so the empty check skips loading an avatar
                // that is not set. The other fields simply show empty text.
                val image = info.optString("avatar")
                if (image !="")  ImageLoad.getInstance().loadCircleImage(image, binding.avatar)
                val sex = info.optString("sex")
                binding.sex.text = sex
                val birthday = info.optString("birthday")
                birthday?.let { binding.birthday.text = birthday }
                binding.name.text = name

            }
            else->{}
        }

    }

    /**
     * Each call saves exactly one key/value pair; for example, choosing "男" posts sex=男. A field
     * changed twice quickly sends two separate requests.
     */
    fun updata(key:String,value:String){
        val params = HttpParams()
        params.put(key, value)
        OkGoUtlis.getInstance().getmData(this, 1, 3, ApiUrl.editinfo, params, this)

    }

    /**
     * Sends no parameters; the response lands in getData branch 2, which fills every profile view.
     */
    override fun initLoad() {
        OkGoUtlis.getInstance().getmData(this, 2, 0, ApiUrl.usergetInfo, null, this)
    }

    override fun initContentView(): Int {
    return R.layout.user
    }
}
