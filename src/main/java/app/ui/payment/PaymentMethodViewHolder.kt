/*
 * Fills one payment-method cell from a PaymentMethodTool and wires its tap. bind sets the
 * placeholder, badge, checked state, border, title, image, subtitle and balance in order.
 * updateChecked later flips just the check mark and right icon, so the adapter can move the
 * selection without rebinding. Taps report the holder's layout position back to the adapter.
 */
package app.ui.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.buildImageUrl
import app.payment.utils.isSbpToken
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell
import payment.model.CardType2
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import payment.model.SkinType
import money.AmountFormatter

internal class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val cell: PaySdkUiKitCell = view.findViewById(R.id.payment_method_item)

    fun bind(paymentMethodTool: PaymentMethodTool, onItemClick: (Int) -> Unit) =
        cell.also {
            // Read when tapped, so the callback gets the position the holder has at that moment,
            // not at bind time.
            itemView.setOnClickListener { onItemClick(layoutPosition) }

            // Chosen from complexType, while the title branch below switches on cardType.
            val placeholder = when (paymentMethodTool.complexType) {
                PaymentMethodType.NEW_CARD -> R.drawable.sdkpayment_ic_no_card
                PaymentMethodType.PROMISED_PAYMENT -> R.drawable.sdkpayment_ic_promised_payment
                PaymentMethodType.SBP -> R.drawable.sdkpayment_ic_no_sbp
                else -> R.drawable.sdkpayment_ic_default_card
            }

            it.showBottomRightBadge = paymentMethodTool.isSbpToken
            it.setBadgeBottomRightResource(if (paymentMethodTool.isSbpToken) R.drawable.sdkuikit_ic_sbp else 0)
            // Runs before the title branch, so an external promised payment still ends with its
            // right icon shown even when unchecked.
            updateChecked(paymentMethodTool.isSelected)
            // Only these three types are drawn without a left image border.
            it.useLeftImageBorder = when (paymentMethodTool.complexType) {
                PaymentMethodType.NEW_CARD,
                PaymentMethodType.SBP_TOKEN,
                PaymentMethodType.PROMISED_PAYMENT -> false
                else -> true
            }

            when (paymentMethodTool.cardType) {
                CardType2.NEW_CARD -> {                        // Title items setting
                    it.title = itemView.context.getString(R.string.new_card_title)
                    it.showImage(placeholder)
                }

                CardType2.SBP -> {
                    it.title = itemView.context.getString(R.string.sbp_title)
                    it.showImage(placeholder)
                }

                CardType2.PROMISED_PAYMENT -> {
                    it.title = paymentMethodTool.titleOrDefault
                    it.showImage(placeholder)
                    if (paymentMethodTool.isExternal) {
                        it.setRightResourceImage(R.drawable.sdkuikit_ic_external_link)
                        it.setRightIconVisibility(true)
                    }
                }

                else -> {
                    it.title = paymentMethodTool.titleOrDefault
                    // Other card types show the default card icon rather than the complexType
                    // placeholder.
                    it.showImage(R.drawable.sdkpayment_ic_default_card)
                }
            }
            // Loading card img
            paymentMethodTool.imageUrl?.let { imageUrl ->
                when (paymentMethodTool.imageType) {
                    // Only PLAIN images pass the placeholder, and skin types other than PLAIN and
                    // CARD_SKIN load nothing.
                    SkinType.PLAIN -> it.loadImage(
                        it.context.buildImageUrl(imageUrl),
                        placeholderResId = placeholder
                    )

                    // An imageUrl of img/a/ becomes img/a/cardSkin/ before buildImageUrl.
                    SkinType.CARD_SKIN -> it.loadCardImage(
                        it.context.buildImageUrl("${imageUrl}cardSkin/")
                    )

                    else -> {}
                }
            }
            // Setting description
            it.subtitle = when {
                paymentMethodTool.cardType == CardType2.SBP -> it.context.getString(R.string.sbp_description)

                // A token with no subtitle gets a hint instead of an empty line.
                paymentMethodTool.isSbpToken -> {
                    if (paymentMethodTool.subTitle.isNullOrEmpty()) {
                        it.context.getString(R.string.sbp_description_hint)
                    } else {
                        // A subtitle equal to the title is dropped, so title Main with subtitle
                        // Main gives null.
                        if (paymentMethodTool.subTitle != paymentMethodTool.titleOrDefault) paymentMethodTool.subTitle else null
                    }
                }
                else -> if (paymentMethodTool.subTitle != paymentMethodTool.titleOrDefault) paymentMethodTool.subTitle else null
            }

            // Shown only when both the balance and its amount are non-null.
            it.rightTopText = paymentMethodTool.balance?.amount?.let { balance ->
                AmountFormatter.format(balance)
            }
        }

    fun updateChecked(isChecked: Boolean) =
        cell.apply {
            setChecked(isChecked)
            setRightIconVisibility(isChecked)
        }

    companion object {

        fun createViewHolder(parent: ViewGroup): PaymentMethodViewHolder {
            // attachToRoot is false because the RecyclerView adds the view itself, while parent
            // still supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sdkpayment_payment_method_item, parent, false)

            return PaymentMethodViewHolder(view)
        }
    }
}
