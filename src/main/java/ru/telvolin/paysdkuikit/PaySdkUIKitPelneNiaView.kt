package ru.telvolin.paysdkuikit

import paysdk.PaymentToolConfig
import app.resources.DrawableResources
import app.resources.IdResources
import app.resources.LayoutResources
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tooltip.Tooltip
import tooltip.TooltipPosition
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell
import ru.telvolin.paysdkuikit.ext.setVisibleOrGone

/**
 * Компонент блока информации об инструменте оплаты.
 * В случае, если возможен только 1 инструмент оплаты, можно отменить кликабельность.
 */
public class PaySdkUIKitPelneNiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val container: ConstraintLayout
    private val cell: PaySdkUiKitCell
    private val hintView: TextView
    private val titleView: TextView
    private var isSinglePaymentTool: Boolean = true

    /**
     * Колбэк-событие нажатия на блок инструмента оплаты
     */
    public var onViewClicked: (() -> Unit)? = null

    init {
        inflate(context, LayoutResources.view_payment_tools, this)
        container = findViewById(IdResources.payment_tools_container)
        cell = findViewById(IdResources.payment_tools_cell)
        hintView = findViewById(IdResources.payment_tools_hint)
        titleView = findViewById(IdResources.payment_tools_title)
    }

    /**
     * Blocks the callback while the view is disabled, even though the listener stays attached.
     */
    private fun onContainerClick(view: View) {
        if (this.isEnabled) {
            onViewClicked?.invoke()
        }
    }

    /**
     * Если инструмент оплаты единственный, подсказка и правая иконка скрываются,
     * а обработчик нажатия на блок не устанавливается
     *
     * @param singlePaymentTool - признак единственного инструмента оплаты
     */
    public fun setSinglePaymentTool(singlePaymentTool: Boolean) {
        isSinglePaymentTool = singlePaymentTool
        hintView.setVisibleOrGone(!singlePaymentTool)
        cell.setRightIconVisibility(!singlePaymentTool)
        // The listener is attached for multiple tools and removed for a single tool.
        if (!singlePaymentTool) {
            container.setOnClickListener(::onContainerClick)
        } else {
            container.setOnClickListener(null)
            container.isClickable = false
        }
    }

    /**
     * Метод отображения всплывающей подсказки
     *
     * @param tippedTitle - текст подсказки
     */
    public fun showToolTip(tippedTitle: String) {
        Tooltip.Builder(cell)
            .setText(tippedTitle)
            .setPosition(TooltipPosition.BOTTOM)
            .build()
            .show()
    }

    /**
     * Метод устанавливает текст заголовка
     *
     * @param text - текст заголовка
     */
    public fun setCardTitle(text: String) {
        titleView.text = text
    }

    /**
     * Метод устанавливает данные инструмента оплаты для отображения на странице
     *
     * @param paymentToolDrawer - PaymentToolConfig, содержащий данные для бейджа, заголовка, подзаголовка и иконки
     */
    public fun setPaymentToolInfo(paymentToolDrawer: PaymentToolConfig) {
        cell.setTitle(paymentToolDrawer.title)
        cell.setSubtitle(paymentToolDrawer.subtitle)
        cell.setRightText(paymentToolDrawer.rightText)
        // The badge is shown or hidden according to the current config.
        if (paymentToolDrawer.isBadgeVisible) {
            cell.setBadgeBottomRightResource(DrawableResources.ic_badge_bottom_right)
            cell.setShowBottomRightBadge(true)
        } else {
            cell.setShowBottomRightBadge(false)
        }
        cell.setIcon(paymentToolDrawer.icon, paymentToolDrawer.iconPlaceholder)
        // Keeps the right icon visibility set by setSinglePaymentTool.
        cell.setRightIconVisibility(!isSinglePaymentTool)
    }
}
