/*
 * Shows indefinite Material snackbars whose content is one custom layout, inflated once per
 * instance and reused by every bar. Each show method creates a bar with empty built-in text, sets
 * which parts of the layout are visible, fills in icon, message and click handling, then moves the
 * layout into the bar's view, applies the bottom margin and shows it. Because the layout is
 * shared, showing a new bar moves the content out of any earlier bar from the same instance.
 */
package app.resources2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding2.PaySdkUiKitSnackbarBinding
import app.util4.getColor2
import app.util4.getDimen
import app.util4.setOnSingleClickListener
import com.google.android.material.snackbar.Snackbar as MaterialSnackbar
import ru.telvolin.paysdkuikit.common.getViewDrawable

@SuppressLint("RestrictedApi")
internal class Snackbar(
    private val rootView: View,
    private val bottomMargin: Int = rootView.getDimen(R.dimen.indent_24).toInt()
) {
    private val context = rootView.context

    /**
     * It is inflated without a parent, so binding.root is attached only when a show method adds it
     * to a bar's view.
     */
    private val binding = PaySdkUiKitSnackbarBinding.inflate(LayoutInflater.from(context))

    fun showSnackbarWithIconAction(icon: SnackbarIcon?, message: String, action: () -> Unit) {
        // The bar stays up until the icon button's click handler dismisses it, and it does so
        // before action runs.
        val bar = MaterialSnackbar.make(rootView, "", MaterialSnackbar.LENGTH_INDEFINITE)
        val view = bar.view as MaterialSnackbar.SnackbarLayout
        binding.paySdkUiKitSnackbarImageViewIcon.isVisible = icon != null
        binding.paySdkUiKitSnackbarDivider.isVisible = true
        binding.paySdkUiKitSnackBarTextViewAction.isVisible = false
        binding.paySdkUiKitSnackbarIconButtonAction.isVisible = true
        // The warning color is used whatever icon is passed, null included.
        binding.background.background = createBackground(R.color.snackbar_warning)

        if (icon != null) binding.paySdkUiKitSnackbarImageViewIcon.setImageDrawable(icon.getIconDrawable())
        binding.textView.text = message
        binding.paySdkUiKitSnackbarIconButtonAction.setOnSingleClickListener {
            bar.dismiss()
            action()
        }

        // Clearing the padding here and making the bar's background transparent below lets the
        // custom layout's rounded background show on its own.
        view.setPadding(0, 0, 0, 0)
        // binding.root can have only one parent, so it is first removed from an earlier bar's view.
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        view.addView(binding.root, 0)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Only the bottom margin is replaced, by bottomMargin (indent_24 by default); the left,
        // top and right margins keep the bar's values.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin)
        view.layoutParams = params
        bar.view.setBackgroundColor(Color.TRANSPARENT)
        bar.show()
    }


    fun showSnackbarWithTextAction(icon: SnackbarIcon?, message: String, actionText: String) {
        val bar = MaterialSnackbar.make(rootView, "", MaterialSnackbar.LENGTH_INDEFINITE)
        val view = bar.view as MaterialSnackbar.SnackbarLayout
        binding.paySdkUiKitSnackbarImageViewIcon.isVisible = icon != null
        binding.paySdkUiKitSnackbarDivider.isVisible = true
        binding.paySdkUiKitSnackBarTextViewAction.isVisible = true
        binding.paySdkUiKitSnackBarTextViewAction.text = actionText
        binding.paySdkUiKitSnackbarIconButtonAction.isVisible = false
        binding.background.background = createBackground(R.color.snackbar_warning)

        if (icon != null) {
            binding.paySdkUiKitSnackbarImageViewIcon.setImageDrawable(icon.getIconDrawable())
        }
        binding.textView.text = message
        // This action only dismisses the bar, because the method takes no callback.
        binding.paySdkUiKitSnackBarTextViewAction.setOnSingleClickListener {
            bar.dismiss()
        }

        view.setPadding(0, 0, 0, 0)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        view.addView(binding.root, 0)
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin)
        view.layoutParams = params
        bar.view.setBackgroundColor(Color.TRANSPARENT)
        bar.show()
    }

    /**
     * A new drawable is made for each bar: a rectangle with the medium corner radius and the given
     * color.
     */
    private fun createBackground(colorRes: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        val radius = rootView.getDimen(R.dimen.mts_pay_corner_radius_m).toFloat()
        shape.cornerRadius = radius
        shape.setColor(context.getColor2(colorRes))
        return shape
    }

    /**
     * The when is exhaustive, so adding an enum constant does not compile until it is mapped here.
     */
    private fun SnackbarIcon.getIconDrawable(): Drawable? {
        return when (this) {
            SnackbarIcon.SUCCESS -> rootView.getViewDrawable(R.drawable.ic_checkmark_32)
            SnackbarIcon.INFO -> rootView.getViewDrawable(R.drawable.ic_information_circle_32)
            SnackbarIcon.WARNING -> rootView.getViewDrawable(R.drawable.ic_exclamation_triangle_32)
            SnackbarIcon.ERROR -> rootView.getViewDrawable(R.drawable.ic_xmark_32)
        }
    }

    enum class SnackbarIcon {
        SUCCESS, INFO, WARNING, ERROR
    }
}
