/*
 * Draws a row of equal-width tabs, each an icon above a title, and swaps the Fragment shown in a
 * container when a tab is tapped. Callers chain the setters and addItem, which fills four parallel
 * lists by index, then call build(), which decodes both icons of each tab, creates each Fragment
 * by reflection and shows the first checked one. Each layout pass then recomputes icon rectangles
 * and title positions from the dp settings, onDraw paints the checked tab with its after icon and
 * color, and onTouchEvent selects the tab under a matching press and release. The hosting Context
 * must be an AppCompatActivity, since fragment transactions go through its support manager.
 */
package com.zallerix.haoke.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.zallerix.base.utils.ImageUtils

@SuppressLint("ClickableViewAccessibility")
class BottomBar : View {

    /**
     * Only the two-argument constructor exists, so the bar is created by layout inflation with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 用于初始化通过setFirstChecked方法设置的item
     */
    private var firstCheckedIndex: Int = 0
    /**
     * 当前选中的item的索引
     */
    var currentCheckedIndex: Int = 0

    /**
     * 父布局的id，通过调用setContainer方法设置
     */
    private var containerId: Int = 0

    /**
     * item的数量
     */
    private var itemCount: Int = 0

    /**
     * item宽度
     */
    private var parentItemWidth: Int = 0

    /**
     * 文字baseline
     */
    private var titleBaseLine: Int = 0


    /**
     * 存储所有的Fragment的Class对象
     */
    private val fragmentClassList = ArrayList<Class<*>>()

    /**
     * 存储所有的标题
     */
    private val titleList = ArrayList<String>()

    /**
     * 存储所有的图标（点击前）的id
     */
    private val iconResBeforeList = ArrayList<Int>()

    /**
     * 存储所有的图标（点击后）的id
     */
    private val iconResAfterList = ArrayList<Int>()

    /**
     * 存储每个item要显示的Fragment
     */
    private val fragmentList = ArrayList<Fragment>()


    /**
     * 当前fragment
     */
    private var currentFragment: Fragment? = null

    /**
     * 画笔
     */
    private val paint = Paint()

    /**
     * 存储图标（点击前）生成的Bitmap
     */
    private val iconBitmapBeforeList = ArrayList<Bitmap>()

    /**
     * 存储图标（点击后）生成的Bitmap
     */
    private val iconBitmapAfterList = ArrayList<Bitmap>()

    /**
     * 图标的绘制区域
     */
    private val iconRectList = ArrayList<Rect>()


    /**
     * 标题颜色（点击前）
     */
    private var titleColorBefore = Color.parseColor("#999999")

    /**
     * 标题颜色（点击后）
     */
    private var titleColorAfter = Color.parseColor("#333333")


    /**
     * 标题字体大小
     */
    private var titleSizeInDp: Int = 10

    /**
     * icon的宽度（dp为单位）
     */
    private var iconWidth: Int = 20

    /**
     * icon的高度（dp为单位）
     */
    private var iconHeight: Int = 20

    /**
     * 标题和图标之间的间距
     */
    private var titleIconMargin: Int = 5

    /**
     * 每个标题起始的x坐标
     */
    private val titleXList = ArrayList<Int>()

    /**
     * Index of the slice where the current press began, or -1 when no press is pending; ACTION_UP
     * compares against it.
     */
    internal var target = -1

    /**
     * 设置当前选中的item
     *
     * @return
     */
    fun setCheckedIndex(checkedIndex: Int):BottomBar{
            // Only the highlight index changes: no fragment is switched and no redraw is
            // requested, so call draw() afterwards to show it.
            this.currentCheckedIndex =  checkedIndex
        return this
    }
    /**
     * 设置标题颜色（点击前/后）
     *
     * @param beforeResCode
     * @param afterResCode
     * @return
     */
    fun setTitleBeforeAndAfterColor(beforeResCode: String, afterResCode: String): BottomBar {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; the new
        // colors are read on the next onDraw.
        this.titleColorBefore = Color.parseColor(beforeResCode)
        this.titleColorAfter = Color.parseColor(afterResCode)
        return this
    }


    /**
     * 设置标题字体大小，单位dp
     *
     * @param titleSizeInDp 字体大小
     * @return 为方便链式表达式
     */
    fun setTitleSize(titleSizeInDp: Int): BottomBar {
        // Size settings are only read in initParam, so they take effect at the next layout pass.
        this.titleSizeInDp = titleSizeInDp
        return this
    }

    /**
     * 设置icon的宽度，单位dp
     *
     * @param iconWidth 宽度
     * @return 为方便链式表达式
     */
    fun setIconWidth(iconWidth: Int): BottomBar {
        this.iconWidth = iconWidth
        return this
    }


    /**
     * 标题与图片的间距
     * @param titleIconMargin
     * @return
     */
    fun setTitleIconMargin(titleIconMargin: Int):BottomBar{
        this.titleIconMargin = titleIconMargin
        return this
    }
    /**
     * 设置icon的高度，单位dp
     *
     * @param iconHeight 高度
     * @return 为方便链式表达式
     */
    fun setIconHeight(iconHeight: Int): BottomBar {
        this.iconHeight = iconHeight
        return this
    }


    /**
     * 设置父容器，用于装载每个item对应的Fragment
     *
     * @param containerId 父布局的id
     * @return 为方便链式表达式
     */
    fun setContainer(containerId: Int): BottomBar {
        this.containerId = containerId
        return this
    }

    /**
     * 添加一个tab页
     *
     * @param fragmentClass 页面的Fragment.class文件
     * @param title         页面tab的标题
     * @param iconResBefore 选中前的图标
     * @param iconResAfter  选中后的图标
     * @return 为方便链式表达式
     */
    fun addItem(
        fragmentClass: Class<*>, // Fragment.class
        title: String, // title
        iconResBefore: Int, iconResAfter: Int
    ): BottomBar {
        // The four lists stay aligned by index, and build() reads them by the same position.
        fragmentClassList.add(fragmentClass)
        titleList.add(title)
        iconResBeforeList.add(iconResBefore)
        iconResAfterList.add(iconResAfter)
        return this
    }

    /**
     * 通过index设置第一次选中的页面
     *
     * @param firstCheckedIndex
     * @return
     */
    fun setFirstChecked(firstCheckedIndex: Int): BottomBar {
        // Only read by build(), so setting it afterwards does not change the page shown.
        this.firstCheckedIndex = firstCheckedIndex
        return this
    }

    fun build() {
        // itemCount fixes the number of tabs for layout, drawing and touch; items added after
        // build() are not counted.
        itemCount = fragmentClassList.size
        //提取每个item对应的图标、Fragment
        for (i in 0 until itemCount) {
            // Cache Bitmap of icon (Before status)
            val bitmapBefore = ImageUtils.getBitmap(iconResBeforeList[i])
            iconBitmapBeforeList.add(bitmapBefore)

            // Cache Bitmap of icon (After status)
            val bitmapAfter = ImageUtils.getBitmap(iconResAfterList[i])
            iconBitmapAfterList.add(bitmapAfter)

            // These empty rectangles get their bounds in initParam, which needs one Rect per item
            // already present.
            val rect = Rect()
            iconRectList.add(rect)

            // 通过反射创建每个item对应的Fragment
            val c = fragmentClassList[i]
            // A class that cannot be instantiated is only logged and gets no entry in
            // fragmentList.
            try {
                val fragment = c.newInstance() as Fragment
                fragmentList.add(fragment)
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
        // The first page is shown right away, so containerId must be set and the Activity's
        // fragment manager usable before build() is called.
        currentCheckedIndex = firstCheckedIndex
        //显示默认选中的fragment

        switchFragment(currentCheckedIndex)
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Positions depend on the measured width and height, so they are recomputed on each layout
        // pass.
        initParam()
    }

    /**
     * 对三个集合的坐标、Rect等参数进行计算
     */
    private fun initParam() {
        // Before build() itemCount is 0, and this return also guards the division below.
        if (itemCount == 0) return
        parentItemWidth = width / itemCount

        val viewHeight = height

        //convert dp to px
        val iconWidthPx = dp2px(iconWidth.toFloat())
        val iconHeightPx = dp2px(iconHeight.toFloat())
        val titleIconMarginPx = dp2px(titleIconMargin.toFloat() / 2)
        val titleTextSizepx = dp2px(titleSizeInDp.toFloat())

        paint.textSize = titleTextSizepx.toFloat()
        val rect = Rect()
        // The height of the first title's bounds stands for all titles when centring the icon and
        // text block vertically.
        paint.getTextBounds(titleList[0], 0, titleList[0].length, rect)


        // E.g. height 150px at density 3 gives icon 60px, half margin 8px and text size 30px; with
        // a text bound height of 22px, iconTop = (150 - 60 - 8 - 22) / 2 = 30 and the baseline
        // sits at 150 - 30 = 120.
        val iconTop = (viewHeight - iconHeightPx - titleIconMarginPx - rect.height()) / 2
        titleBaseLine = viewHeight - iconTop

        // E.g. a 1080px bar with 4 items gives slices of 270px; a 60px icon is indented (270 - 60)
        // / 2 = 105px, so item 2 starts at 540 + 105 = 645.
        val iconLeftDistance = (parentItemWidth - iconWidthPx) / 2

        for (i in 0 until itemCount) {
            val iconLeft = parentItemWidth * i + iconLeftDistance
            val iconRect = iconRectList[i]
            iconRect.left = iconLeft
            iconRect.top = iconTop
            iconRect.right = iconLeft + iconWidthPx
            iconRect.bottom = iconTop + iconHeightPx
        }

        // 每次布局都重新计算标题的x坐标
        titleXList.clear()
        for (j in 0 until itemCount) {
            val title = titleList[j]
            paint.getTextBounds(title, 0, title.length, rect)
            // Each title is centred within its own slice using its own measured width.
            val titleX = parentItemWidth * j + (parentItemWidth - rect.width()) / 2
            titleXList.add(titleX)
        }

    }

    /**
     * 传入dp单位的值，返回转换成px以后的值
     *
     * @param dpValue
     * @return
     */
    private fun dp2px(dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 20dp at density 3 gives 60.5,
        // stored as 60.
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount == 0) return

        //画所有的bitmap
        for (i in 0 until itemCount) {
            // The Paint is shared, so anti-aliasing and color are set on every pass; bitmaps are
            // scaled into their rectangles without anti-aliasing and text is drawn with it.
            paint.isAntiAlias = false
            val bitmap: Bitmap = if (i == currentCheckedIndex) {
                iconBitmapAfterList[i]
            } else {
                iconBitmapBeforeList[i]
            }
            canvas.drawBitmap(bitmap, null, iconRectList[i], paint)
        }

        //画文字
        paint.isAntiAlias = true // 设置抗锯齿
        for (i in 0 until itemCount) {
            val title = titleList[i]
            if (i == currentCheckedIndex) {
                paint.color = titleColorAfter
            } else {
                paint.color = titleColorBefore
            }
            canvas.drawText(title, titleXList[i].toFloat(), titleBaseLine.toFloat(), paint)
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                target = withinWhichArea(event.x.toInt())

            }
            // A release only counts when its y is positive and it falls in the same slice as the
            // press, so dragging across tabs before lifting selects nothing; target is cleared
            // only in this branch.
            MotionEvent.ACTION_UP -> if (event.y > 0) {
                if (target == withinWhichArea(event.x.toInt())) {
                    switchFragment(target)
                    currentCheckedIndex = target
                    invalidate()
                }
                target = -1
            }
        }
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }


    /**
     * 判断点击在哪个区域
     *
     * @param x
     * @return
     */
    private fun withinWhichArea(x: Int): Int {
        // E.g. x = 600 on a 1080px bar of 4 items gives item 2; the last pixels left over by the
        // slices still give the last item.
        return x * itemCount / width
    }


    fun switchFragment(whichFragment: Int) {
        // Hides the fragment shown last, then shows the target, adding it to the container on
        // first use; currentFragment is updated before commit so the next switch hides this one,
        // and commit() schedules the transaction rather than running it at once.
        val targetFragment = fragmentList[whichFragment]
        if (targetFragment != null) {
            val transaction =
                (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            if (targetFragment.isAdded) {
                // 如果已被添加过
                if (currentFragment != null) {
                    transaction.hide(currentFragment).show(targetFragment)
                } else {
                    transaction.show(targetFragment)
                }
            } else {
                if (currentFragment != null) {
                    // 如果未被添加过 且当前Fragment不为空
                    transaction.hide(currentFragment).add(containerId, targetFragment)
                    transaction.show(targetFragment)
                } else {
                    // 当前Fragment为空
                    transaction.add(containerId, targetFragment)
                }
            }
            currentFragment = targetFragment
            transaction.commit()
        }
    }

    /**
     * The index is the position the Fragment was created at in build().
     */
    fun getFragment(whichFragment: Int): Fragment {
        return fragmentList[whichFragment]
    }

    fun showFragment(fragment: Fragment){
        // Unlike switchFragment, the already-added path casts the fragment to NearbyFragemnt to
        // refresh its data, and currentCheckedIndex is left unchanged, so the highlighted tab does
        // not follow.
        val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        if (fragment.isAdded){    //如果fragment已经added
            //调用更新数据的方法
            (fragment as NearbyFragemnt).showData()
            transaction.hide(currentFragment).show(fragment)
        }else {  //如果还未add
            transaction.hide(currentFragment).add(containerId,fragment)
            transaction.show(fragment)
        }
        currentFragment = fragment
        transaction.commit()
    }
//重新绘制
    fun draw(){
        // Requests a redraw, e.g. after setCheckedIndex, since the setters do not invalidate.
        invalidate()
    }
}
