/*
 * Pre-authorisation banner whose layout is inflated into this view through a view binding.
 * setConfig fills three parts from one PbStationViewModel: the phone line, the row of sub-brand
 * icons, and the BNPL text with an optional remote icon. Clicks on the auth button are forwarded
 * to onButtonAuthClicked. The icon load is asynchronous, so the BNPL row is only completed when
 * Glide delivers the drawable.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import databinding.MtsPaySdkUikitPreAuthBannerBinding
import extensions.dimenPx
import extensions.setClickListener
import uikit.ImageUriBuilder
import uikit.PbStationViewModel
import uikit.R
import by.kirich1409.viewbindingdelegate.viewBinding

class PaySdkUiKitPreAuthBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * The first access is in init below, so the binding inflates the layout into this view during
	 * construction.
	 */
	private val binding by viewBinding({ MtsPaySdkUikitPreAuthBannerBinding.inflate(LayoutInflater.from(context), this) })
	var onButtonAuthClicked: (() -> Unit)? = null

	init {
		binding.obvoVikSdkUiKitButtonStartAuth.setClickListener(::onAuthButtonClicked)
	}

	private fun onAuthButtonClicked(view: View) {
		onButtonAuthClicked?.invoke()
	}

	private fun setBnplInfo(config: PbStationViewModel) {
		binding.obvoVikSdkUiKitBnplTextInfo.text = config.bnplText
		val url = config.bnplIconUrl
		// Without an icon URL nothing is loaded, so the BNPL text keeps the visibility it has in
		// the layout.
		if (url != null) {
			Glide.with(context)
				.load(ImageUriBuilder.build(context, url))
				.circleCrop()
				.dontAnimate()
				.into(object : CustomTarget<Drawable>() {
					// The loaded icon is shown to the left of the BNPL text, which stays hidden until then
					override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
						// setCompoundDrawables draws with the bounds it is given, so the bounds
						// are set by hand to a square of the pre-auth icon size.
						val size = context.dimenPx(R.dimen.mts_pay_sdk_ui_kit_pre_auth_icon_size)
						resource.setBounds(0, 0, size, size)
						binding.obvoVikSdkUiKitBnplTextInfo.setCompoundDrawables(resource, null, null, null)
						binding.obvoVikSdkUiKitBnplTextInfo.visibility = View.VISIBLE
					}

					override fun onLoadCleared(placeholder: Drawable?) {
					}
				})
		}
	}

	private fun setIcons(config: PbStationViewModel) {
		// Clearing first keeps repeated setConfig calls from stacking duplicate icons.
		binding.iconContainer.removeAllViews()
		val iconSize = dimenPx(R.dimen.mts_pay_sdk_ui_kit_pre_auth_icon_size)
		val iconSpacing = dimenPx(R.dimen.mts_pay_sdk_ui_kit_pre_auth_icon_spacing)
		config.subBrands.forEach { subBrand ->
			binding.iconContainer.addView(ImageView(context).apply {
				// Each icon is a square of iconSize, and every icon, including the last, gets
				// iconSpacing as its end margin.
				layoutParams = ViewGroup.MarginLayoutParams(iconSize, iconSize).apply { marginEnd = iconSpacing }
				background = null
				setImageResource(subBrand.drawableRes)
			})
		}
	}

	private fun setPhone(config: PbStationViewModel) {
		// The phone is put into a string resource and the result is parsed as HTML, so markup in
		// the template is rendered rather than shown as text.
		binding.levelTextView.text = HtmlCompat.fromHtml(
			context.getString(R.string.checkout_bnpl_phone_template, config.phone),
			HtmlCompat.FROM_HTML_MODE_LEGACY
		)
	}

	fun setConfig(config: PbStationViewModel) {
		setPhone(config)
		setIcons(config)
		setBnplInfo(config)
	}

}
