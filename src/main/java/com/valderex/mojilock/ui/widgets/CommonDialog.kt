/*
 * Shows a full-width, non-cancelable dialog with a title, a message and optional cancel and
 * confirm buttons, built through the nested DialogBuilder. The builder only records values in a
 * private DialogParams. create() constructs the dialog, whose init inflates the binding and sizes
 * the window, and then applies each stored value through the dialog's private setters. Button
 * clicks pass the dialog to the stored listeners, whose defaults do nothing, so a listener must
 * call dismiss itself to close the dialog.
 */
package com.valderex.mojilock.ui.widgets

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.valderex.mojilock.R
import com.valderex.mojilock.databinding.LayoutCommonDialogBinding

class CommonDialog private constructor(private val mContext: Context) :
    Dialog(mContext, R.style.CommonDialog) {
    private var mBinding: LayoutCommonDialogBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE) //隐藏标题
        // The binding must be assigned before setCanceledOnTouchOutside is called below, because
        // the override reads mBinding; moving that call above this line would touch an unassigned
        // binding.
        mBinding = LayoutCommonDialogBinding.inflate(LayoutInflater.from(mContext))
        setContentView(mBinding.root)
        val dialogWindow = window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            // Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the screen width and
            // fit the height of its content.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = lp
        }
        // A transparent window background lets only the layout's own drawing show.
        window?.setBackgroundDrawableResource(R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Only true installs the overlay dismiss listener; passing false later does not remove a
        // listener already set.
        if (cancel) mBinding.overlay.setOnClickListener { dismiss() }
    }

    private fun setTitleText(text: CharSequence?) {
        mBinding.tvTitle.text = text
    }

    private fun setGravity(gravity: Int) {
        val params = window?.attributes
        params?.gravity = gravity
        window?.attributes = params
    }

    private fun setContentText(text: CharSequence?) {
        with(mBinding.tvContent) {
            // Makes link spans in the message text clickable.
            movementMethod = LinkMovementMethod.getInstance()
            this.text = text
        }
    }

    private fun setCancelButton(text: String?, action: (Dialog) -> Unit) {
        // The button is made visible only for non-empty text, but its listener is attached
        // regardless.
        if (!text.isNullOrEmpty()) {
            with(mBinding.tvCancel) {
                visibility = View.VISIBLE
                this.text = text
            }
        }
        mBinding.tvCancel.setOnClickListener { action.invoke(this) }
    }

    private fun setConfirmButton(text: String?, action: (Dialog) -> Unit) {
        if (!text.isNullOrEmpty()) {
            with(mBinding.tvConfirm) {
                visibility = View.VISIBLE
                this.text = text
            }
        }
        mBinding.tvConfirm.setOnClickListener { action.invoke(this) }
    }

    class DialogBuilder(private val mContext: Context) {
        /**
         * Gravity stays at Gravity.CENTER here, since none of the builder's methods change it.
         */
        private var params = DialogParams()

        fun create(): CommonDialog {
            return CommonDialog(mContext).apply {
                setTitleText(params.title)
                setContentText(params.message)
                setCancelButton(params.cancelText, params.cancelListener)
                setConfirmButton(params.confirmText, params.confirmListener)
                setGravity(params.gravity)
            }
        }

        fun setMessage(message: CharSequence?): DialogBuilder {
            params.message = message
            return this
        }

        fun setCancelButton(text: String, listener: (Dialog) -> Unit): DialogBuilder {
            params.apply {
                cancelText = text
                cancelListener = listener
            }
            return this
        }

        fun setConfirmButton(text: String, listener: (Dialog) -> Unit): DialogBuilder {
            params.apply {
                confirmText = text
                confirmListener = listener
            }
            return this
        }

        fun setTitle(title: String?): DialogBuilder {
            params.title = title
            return this
        }

    }

    private class DialogParams {
        var title: String? = null
        var message: CharSequence? = null
        var cancelText: String? = null
        var confirmText: String? = null
        /**
         * With these empty defaults, a button whose listener was never set does nothing when
         * clicked and does not dismiss the dialog.
         */
        var confirmListener: (Dialog) -> Unit = { }
        var cancelListener: (Dialog) -> Unit = { }
        var gravity: Int = Gravity.CENTER
    }
}
