/*
 * Builds bottom-anchored long-duration toasts with a custom layout showing an optional icon and an
 * optional message. A concrete builder such as SuccessToastBuilder supplies the icon from a
 * drawable resource, the caller may set a message and a bottom margin, and build() passes these to
 * the one ToastFactory shared through the companion object. The factory inflates the layout and
 * hides the icon or the text when it is absent. Calling build() on a plain ToastBuilder throws,
 * because its icon getter throws.
 */
package pay.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import databinding.BottomContentPaddingConfig
import app.resources2.DimenIds
import app.resources2.DrawableIds
import utils.ColorResolver

internal class CustomToast {
    private class ToastFactory {
        fun create(
            message: String?,
            drawable: Drawable?,
            marginBottom: Int,
            context: Context?
        ): Toast {
            return buildToast(message, drawable, marginBottom, context)
        }

        private fun buildToast(
            message: String?,
            icon: Drawable?,
            marginBottom: Int,
            context: Context?
        ): Toast {
            val inflater = LayoutInflater.from(context)
            // The layout is inflated without a parent, so it is attached only when the toast is
            // shown.
            val layout = BottomContentPaddingConfig.inflate(inflater)
            val customLayout = layout.getRoot()
            val description = layout.paySdkUiKitToastTextViewMessage
            bindMessage(description, message)
            val iconView = layout.paySdkUiKitToastImageView
            iconView.setImageDrawable(icon)
            // ContextCompat.getDrawable can return null, so a missing drawable simply hides the
            // icon and leaves the message alone.
            iconView.visibility = if (icon != null) View.VISIBLE else View.GONE
            return wrapInToast(customLayout, marginBottom)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun wrapInToast(customLayout: View, marginBottom: Int): Toast {
            val toast = Toast(customLayout.context)
            // With Gravity.BOTTOM, the y offset is the gap in pixels between the toast and the
            // bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, marginBottom)
            toast.setDuration(Toast.LENGTH_LONG)
            toast.setView(customLayout)
            return toast
        }

        private fun bindMessage(textView: TextView, text: String?) {
            textView.text = text
            // Both null and "" hide the text view, so a toast built without setMessage shows only
            // the icon.
            textView.visibility =
                if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    internal open class ToastBuilder(private val context: Context) {
        // every concrete builder supplies its own icon
        open val icon: Drawable?
            get() {
                throw NullPointerException()
            }
        /**
         * The default margin is read from a dimension resource when the builder is constructed,
         * and setMarginBottom replaces it.
         */
        private var marginBottom = ColorResolver.resolveDimenPx(context, DimenIds.toastMarginBottom)
        private var message: String? = null

        open fun build(): Toast {
            // The icon is read at build time, so subclasses must override it; the base getter
            // throws.
            return factory.create(message, icon, marginBottom, context)
        }

        fun setMarginBottom(marginBottom: Int): ToastBuilder {
            this.marginBottom = marginBottom
            return this
        }

        open fun setMessage(message: String): ToastBuilder {
            this.message = message
            return this
        }
    }

    internal class SuccessToastBuilder(context: Context) : ToastBuilder(context) {
        override val icon = ContextCompat.getDrawable(context, DrawableIds.toastIconSuccess)
    }

    internal class WarningToastBuilder(context: Context) : ToastBuilder(context) {
        override val icon = ContextCompat.getDrawable(context, DrawableIds.toastIconWarning)
    }

    internal class ErrorToastBuilder(context: Context) : ToastBuilder(context) {
        override val icon = ContextCompat.getDrawable(context, DrawableIds.toastIconError)
    }

    internal class InfoToastBuilder(context: Context) : ToastBuilder(context) {
        override val icon = ContextCompat.getDrawable(context, DrawableIds.toastIconInfo)
    }

    companion object {
        /**
         * The factory keeps no state, so every builder can share this one instance.
         */
        private val factory = ToastFactory()
    }
}
