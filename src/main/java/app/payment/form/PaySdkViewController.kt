package app.payment.form

import app.payment.ui2.PaymentItem
import pay.databinding.PaymentScreenBinding

/**
 * Обеспечивает отображение контента на платежном экране.
 * Разделение вьюшек по типам платежей.
 */
class PaySdkViewController(
    // Биндинг платежного экрана.
    private val binding: PaymentScreenBinding
) {

    // Скрываем поля ввода параметров и блок оплаты.
    private fun hideDefaultViews() {
        // Hides the service info, the amount inputs, the payment block and the top divider,
        // leaving none of these on screen.
        binding.apply {
            cell.gone()
            amountInput.gone()
            amountRecycler.gone()
            paymentBlock.gone()
            divider.gone()
        }
    }

    // Полное отключение всех компонент. Используется для PendingVerify ветки.
    private fun hideAllViews() {
        binding.apply {
            cell.gone()
            amountInput.gone()
            amountRecycler.gone()
            paymentBlock.gone()
            divider.gone()
        }
    }

    // Отображаем блок оплаты.
    private fun showPaymentBlock(config: PaymentItem) {
        // The payment block is cleared before it is shown, so content from an earlier render is
        // not kept on screen.
        binding.apply {
            cell.gone()
            amountInput.gone()
            amountRecycler.gone()
            paymentBlock.apply {
                clear()
                visible()
            }

            divider.visible()
        }
    }

    // Отображаем поле запроса информации.
    private fun showServiceInfo() {
        // Shows the service info and amount input, and hides the payment block so the two modes
        // are not on screen together.
        binding.apply {
            cell.visible()
            amountInput.visible()
            paymentBlock.gone()
            divider.visible()
        }
    }

    /**
     * Отображаем типы платежей в зависимости от сценариев.
     * @param config - тип ветки платежа
     */
    fun render(config: PaymentItem) {
        // There is no else branch, so a PaymentItem that matches none of these checks leaves the
        // views exactly as the last render set them.
        when {
            config is PaymentItem.LimitedItem -> showServiceInfo()

            // These four item types share the same layout: the payment block with the divider and
            // no amount inputs.
            config is PaymentItem.ProfileItem
                    || config is PaymentItem.VerifiedItem
                    || config is PaymentItem.NoticeItem
                    || config is PaymentItem.PlainVerifyItem -> showPaymentBlock(config)

            config is PaymentItem.BasicItem -> hideDefaultViews()

            config is PaymentItem.PendingVerifyItem -> hideAllViews()
        }
    }

}
