package app.payment.result2

/**
 * Информация по списанию и начислению кэшбека
 * @param payWithCashBack платёж оплачен с кэшбека
 * @param cashBackUseAmount сколько было потрачено кэшбека
 */
class WithdrawalInfo(
    val payWithCashBack: Boolean,
    val cashBackUseAmount: Int
)
