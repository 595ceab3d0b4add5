/*
 * Builds a custom title bar from a layout, fills it from XML attribute values and handles the back
 * button. The constructor inflates the layout, pads the container by the status bar height and
 * wires the back click. It then calls parseAttributes to store attribute values in fields, and
 * setViewAttributes to push those fields into the child views, so the second step depends on the
 * first having run. A back click goes to onBackClickListener when it is set, and otherwise
 * finishes the host if it is an AppCompatActivity.
 */
package com.valderex.mojilock.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.valderex.mojilock.AttrIds
import com.valderex.mojilock.R

class AppNavigationBar : FrameLayout {
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView

    private var backIcon: Drawable? = null
    private var backVisible = true
    private var backgroundColor: Int? = null
    private var titleText: CharSequence = ""
    private var titleColor: Int? = null

    /**
     * Takes priority over the default back action; leave it null to have a back click finish the
     * host activity.
     */
    var onBackClickListener: ((View) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // 加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.layout_app_navigation_bar, this)

        val containerLayout = findViewById<ConstraintLayout>(R.id.container)

        // The top padding pushes the bar's content down by the status bar height, or by 0 when the
        // system dimension is not found.
        containerLayout.setPadding(0, getStatusBarHeight(), 0, 0)

        containerLayout.setBackgroundResource(R.drawable.bg_common_bg)

        backButton = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_nav_title)

        backButton.setOnClickListener { v: View? ->
            if (onBackClickListener != null) {
                onBackClickListener!!.invoke(v!!)
            } else {
                // When there is no listener and the context is not an AppCompatActivity, a click
                // does nothing.
                val host = this.context
                if (host is AppCompatActivity) host.finish()
            }
        }

        // 获取 XML 中的属性值
        parseAttributes(context, attrs)
        // 设置子视图属性
        setViewAttributes(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        // Values are read by position in AttrIds.attrIds: index 1 is the icon, 2 the background
        // color, 3 back visibility, 4 the title and 5 the title color, each with the fallback
        // given below.
        val ta = context.obtainStyledAttributes(attrs, AttrIds.attrIds)
        try {
            backIcon = ta.getDrawable(1)
            if (backIcon == null) {
                // Without an icon attribute, the back button shows img_back.
                backIcon = context.resources.getDrawable(R.drawable.img_back, context.theme)
            }
            backVisible = ta.getBoolean(3, true)

            titleText = ta.getString(4) ?: ""

            titleColor = ta.getColor(
                5,
                context.resources.getColor(R.color.white)
            )

            backgroundColor = ta.getColor(
                2,
                context.resources.getColor(R.color.white)
            )

            ta.getBoolean(0, true)
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            ta.recycle()
        }
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, so the height becomes 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    private fun setViewAttributes(context: Context) {
        backButton.setImageDrawable(backIcon)
        if (backVisible) {
            backButton.visibility = VISIBLE
        } else {
            backButton.visibility = GONE
        }

        // A missing or empty title attribute shows the app name instead.
        titleView.text = if (titleText.isEmpty()) {
            resources.getString(R.string.app_name)
        } else {
            titleText
        }

        titleView.setTextColor(
            titleColor
                ?: context.resources.getColor(R.color.white)
        )

        // 设置背景颜色
        setBackgroundColor(
            backgroundColor
                ?: context.resources.getColor(R.color.white)
        )
    }


    /**
     * Sets the text directly, so unlike the XML path a null or empty title is not replaced by the
     * app name.
     */
    fun setTitle(title: String?) {
        titleView.text = title
    }
}
