package app.elrinia

import app.screen2.SyneRelInitOptions
import app.resources.DrawableResources
import resources.GeneralStrings
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase

// ============== STATE ==============
data class MelbeVelMethodState(
    val availableLinkCard: Boolean = true,
    val disableHold: Boolean = false,
    val enableBankCardVerification: Boolean = true,
    val enableExpiredCard: Boolean = false,
    val paymentMethods: List<PaymentMethodItem> = emptyList(),
    val paymentCase: MelbeVelMethodCase = MelbeVelMethodCase.RECURRING_WITH_HOLDS,
    val cardMethod: PaymentMethodItem = PaymentMethodItem(
        apsType = PaymentMethodItem.ApsType.NOT_APS,
        iconId = DrawableResources.cardMethodIcon,
        titleId = GeneralStrings.paymentMethodTitle,
        recurringPaymentsAvailable = null
    ),
    val isFirstShown: Boolean = false,
    val obvoVikSyneRelOptions: SyneRelInitOptions = SyneRelInitOptions(),
    val trigger: Boolean = false
)
