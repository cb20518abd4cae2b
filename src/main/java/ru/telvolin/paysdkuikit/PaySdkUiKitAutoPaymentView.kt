/*
 * An autopayment block made of a switch, a promo or description text, and a settings button. The
 * switch state decides what the text shows: when on, the stored description and the settings
 * button are shown; when off, the promo text (or a default string) is shown and its links report
 * clicks to onAutoPaymentLinkClick. Every setter stores its value and reruns updatePromoText,
 * which is the only place that decides the text and visibility. Nothing calls it during
 * construction, so the layout's own content shows until a setter or a switch change runs it.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import ru.telvolin.paysdkuikit.common.setFlatPadding
import ru.telvolin.paysdkuikit.common.setLinkColor
import ru.telvolin.paysdkuikit.common.stripLinkUnderlines
import ru.telvolin.paysdkuikit.granat.ObvoVikSdkUiKitSwitch
import ui.text.LinkClickMovement
import viewutils.visible

class PaySdkUiKitAutoPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created once and reused; the lambda reads the callback on each link click, so later
     * assignment takes effect.
     */
    private val linkMovementMethod = LinkClickMovement {
        onAutoPaymentLinkClick?.invoke()
    }

    /**
     * Inflation must precede the findViewById initializers below.
     */
    init {
        inflate(context, LayoutIds.autoPaymentView, this)
    }

    private val titleView: TextView = findViewById(ViewIds.autoPaymentTitle)
    private val promoTextView: TextView = findViewById(ViewIds.autoPaymentPromoText)
    private val settingsButton: TextView = findViewById(ViewIds.autoPaymentSettingsButton)
    private val autoPaymentSwitch: ObvoVikSdkUiKitSwitch = findViewById(ViewIds.autoPaymentSwitch)

    /**
     * Both stay null until their setters run; updatePromoText falls back or hides the text for
     * them.
     */
    private var promoText: Spanned? = null
    private var description: String? = null

    init {
        setFlatPadding(DimenIds.autoPaymentPaddingHorizontal, DimenIds.autoPaymentPaddingVertical)

        settingsButton.setOnClickListener {
            onSettingsButtonClicked(it)
        }
        autoPaymentSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoPaymentSwitchChanged(buttonView, isChecked)
        }
    }

    var onButtonSettingsClicked: (() -> Unit)? = null
    var onAutoPaymentSwitched: ((enabled: Boolean) -> Unit)? = null
    var onAutoPaymentLinkClick: (() -> Unit)? = null

    private fun onSettingsButtonClicked(view: View) {
        onButtonSettingsClicked?.invoke()
    }

    private fun onAutoPaymentSwitchChanged(buttonView: CompoundButton, isEnabled: Boolean) {
        updatePromoText()
        onAutoPaymentSwitched?.invoke(isEnabled)
    }

    private fun updatePromoText() {
        settingsButton.visible(autoPaymentSwitch.isChecked)
        promoTextView.text = when {
            autoPaymentSwitch.isChecked -> {
                // The movement method is cleared so the description gets no link click handling.
                promoTextView.movementMethod = null
                description
            }
            else -> {
                promoTextView.movementMethod = linkMovementMethod
                // With the switch off and no promo set, the default promo string is shown.
                promoText ?: context.getString(StringIds.autoPaymentDefaultPromo)
            }
        }
        // Runs after every text change, since new text brings its own link spans.
        promoTextView.stripLinkUnderlines()
        // For example, with the switch on and no description set, the text is null and the view is
        // hidden.
        promoTextView.visible(!promoTextView.text.isNullOrEmpty())
    }

    fun setPromoTextColor(@ColorRes colorResId: Int) {
        promoTextView.setLinkColor(colorResId)
    }

    fun setDescription(text: String) {
        description = text
        updatePromoText()
    }

    fun setPromoText(text: Spanned) {
        promoText = text
        updatePromoText()
    }

    fun setSettingsButtonText(text: String) {
        settingsButton.text = text
        updatePromoText()
    }

    fun setSwitch(isOn: Boolean) {
        // If the switch notifies its listener here, the text refreshes and onAutoPaymentSwitched
        // fires just as for a user toggle.
        autoPaymentSwitch.isChecked = isOn
    }
}
