/*
 * Converts the auto-payment response into the auto-payment state. Optional parts such as the
 * promo, the limits, the per-tool promo map and the recommendation become null when absent. Every
 * limit range is built through toAmountRange, which parses min and max as BigDecimal, so a
 * malformed limit string makes the whole conversion throw.
 */
package app.mapper

import api.autopayment.model.AutoPaymentResponse
import autopayment.AmountHint
import autopayment.AmountRange
import autopayment.AutoPaymentSettings
import autopayment.AutoPaymentState
import autopayment.BalanceLimit
import autopayment.DateHint
import autopayment.LimitSettings
import autopayment.Promo
import autopayment.PromoReference
import autopayment.Recommendation
import autopayment.ScheduleLimit
import java.math.BigDecimal

/**
 * enableCommission uses a safe call, so a missing value stays null, while balanceAvailable and
 * scheduleAvailable are always reduced to a Boolean through toBoolean.
 */
internal fun AutoPaymentResponse.toRemoteConfig(): AutoPaymentState {
    return AutoPaymentState(
        autoPayment = autoPayment?.let { info ->
            AutoPaymentSettings(
                enableCommission = info.isEnableCommission?.toBoolean(),
                balanceAvailable = info.balanceAvailable.toBoolean(),
                scheduleAvailable = info.scheduleAvailable.toBoolean(),
                promo = info.promo?.let { promo ->
                    Promo(
                        title = promo.title,
                        reference = promo.reference?.let { ref ->
                            PromoReference(text = ref.text, extUrl = ref.extUrl)
                        }
                    )
                },
                limit = info.limit?.let { limitInfo ->
                    LimitSettings(
                        balance = limitInfo.balance?.let { balance ->
                            BalanceLimit(
                                amount = toAmountRange(
                                    balance.amount.min,
                                    balance.amount.max
                                ),
                                balanceThreshold = toAmountRange(
                                    balance.balanceThreshold.min,
                                    balance.balanceThreshold.max
                                ),
                                monthlyPaymentsLimit = toAmountRange(
                                    balance.monthlyPaymentsLimit.min,
                                    balance.monthlyPaymentsLimit.max
                                ),
                            )
                        },
                        schedule = limitInfo.schedule?.let { schedule ->
                            ScheduleLimit(
                                amount = toAmountRange(
                                    schedule.amount.min,
                                    schedule.amount.max
                                )
                            )
                        }
                    )
                },
                paymentToolPromo = info.paymentToolPromo?.let { promoMap ->
                    promoMap.map { (key, promo) ->
                        key to Promo(
                            title = promo.title,
                            reference = promo.reference?.let {
                                // Keys are kept unchanged and each promo is rebuilt. toMap keeps
                                // the last value when a key repeats, so the result never has more
                                // entries than the source.
                                PromoReference(text = it.text, extUrl = it.extUrl)
                            }
                        )
                    }.toMap()
                },
                recommendation = info.recommendation?.let { rec ->
                    Recommendation(
                        selected = rec.isCheckboxIsSelected,
                        amount = rec.amount?.let {
                            // The recommended threshold is converted to BigDecimal, while the date
                            // hint's day below is passed through unconverted.
                            AmountHint(
                                threshold = it.value.toBigDecimal(),
                                hint = it.hint
                            )
                        },
                        date = rec.date?.let {
                            DateHint(
                                day = it.value,
                                hint = it.hint
                            )
                        }
                    )
                }
            )
        }
    )
}

/**
 * Parses both strings exactly with the BigDecimal(String) constructor, keeping their scale; for
 * example, "500" and "15000.50" give 500 and 15000.50. An empty or non-numeric string throws
 * NumberFormatException, and nothing checks that min is at most max.
 */
internal fun toAmountRange(min: String, max: String): AmountRange {
    return AmountRange(
        min = BigDecimal(min),
        max = BigDecimal(max)
    )
}
