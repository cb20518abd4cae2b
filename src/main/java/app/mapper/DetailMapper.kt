/*
 * Converts a cashback response container into the cashback model container. Each nested section
 * (withdrawal, charging, additional info and its action rule) is mapped only when it is present,
 * so a missing section becomes null rather than an error. Money and ratio values become
 * BigDecimal, while the charging amount and percentage are narrowed with toInt.
 */
package app.mapper

import app.cashback.model.CashbackAdditionalInfo
import app.cashback.model.CashbackCharging
import app.cashback.model.CashbackContainer
import app.cashback.model.CashbackInfo
import app.cashback.model.CashbackRule
import app.cashback.model.CashbackWithdrawal
import app.cashback.response.CashbackContainer as CashbackResponse

fun CashbackResponse.toDetailInfo(): CashbackContainer {
    val cashbackInfo = cashback?.let {
        // cashBackValue, repaymentRatio and minPaymentAmount are converted without null checks,
        // whereas charging amount and percentage are null-checked before toInt.
        CashbackInfo(
            cashbackAmount = it.cashBackValue.toBigDecimal(),
            withdrawalStatus = it.withdrawal?.let { status ->
                CashbackWithdrawal(
                    isBlocked = status.isBlocked,
                    ratio = status.repaymentRatio.toBigDecimal(),
                    minAmount = status.minPaymentAmount.toBigDecimal()
                )
            },
            rechargeStatus = it.charging?.let { status ->
                CashbackCharging(
                    paymentAmount = status.amount?.toInt(),
                    rechargePercentage = status.percentage?.toInt()
                )
            },
            additionalInfo = it.additionalInfo?.let { info ->
                CashbackAdditionalInfo(
                    description = info.text,
                    iconUrl = info.imageUrl,
                    data = info.action?.let { action -> CashbackRule(url = action.rule) }
                )
            }
        )
    }
    // A null cashback still yields a container, holding null.
    return CashbackContainer(cashbackContainer = cashbackInfo)
}
