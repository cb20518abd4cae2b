/*
 * Maps BNPL scoring and payment responses into models. toProductList walks scoring groups, then
 * tariffs, then schedule payments, each level through its own private mapper. toCartInfo shares
 * the tariff header mapper with that chain. Number strings are parsed leniently: header values
 * that fail to parse become null, and payment amounts fall back to zero.
 */
package app.mapper

import app.bnpl.model.PaymentItem
import app.bnpl.model.ScoringInfo
import app.bnpl.model.TariffGroup
import app.bnpl.model.TariffItem
import app.bnpl.response.BnplPaymentResponse
import app.bnpl.response.BnplResultResponse
import app.tariff.info.TariffTitleInfo
import app.tariff.TariffHeader
import payment.scoring.PaymentEntry
import payment.scoring.PaymentSchedule
import payment.scoring.ScoringOption
import payment.scoring.ScoringResult
import payment.scoring.ScheduleContainer
import payment.scoring.TariffType2
import app.bnpl.payment.BnplResultInfo
import app.bnpl.payment.Payment
import app.bnpl.payment.PaymentStatus
import java.math.BigDecimal

/**
 * Unparseable amount or count strings become null rather than throwing; for example "12,5" gives a
 * null amount.
 */
private fun TariffTitleInfo.toProductInfo() = TariffHeader(
    type = TariffType2.fromValue(this.tariffType),
    title = this.title,
    subtitle = this.subtitle,
    amount = this.titleAmount?.toBigDecimalOrNull(),
    count = this.titleCount?.toIntOrNull(),
    infoPart = this.infoPart,
    nextTitle = this.titlePartNext,
    nextAmount = this.titlePartNextAmount?.toBigDecimalOrNull(),
    nextCount = this.titlePartNextCount?.toIntOrNull()
)

/**
 * A null scoring list gives null options, not an empty list.
 */
fun ScoringInfo.toProductList() = ScoringResult(
    options = scoring?.map {
        it.toGroupItem()
    }
)

/**
 * An amount string that fails to parse becomes zero, for example "abc" gives 0; the date is stored
 * as schedulePayId.
 */
private fun PaymentItem.toPriceItem() = PaymentEntry(
    schedulePayId = this.date,
    amount = this.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO,
    percent = this.percent,
    order = this.number.toInt()
)

/**
 * isAllowed is parsed as text, so only "true" in any letter case gives true, while "yes" or "1"
 * give false.
 */
private fun TariffGroup.toGroupItem() = ScoringOption(
    allowed = isAllowed.toBoolean(),
    containers = tariffs?.map {
        it.toSubGroupItem()
    }
)

private fun TariffItem.toSubGroupItem() = ScheduleContainer(
    paymentSchedule = PaymentSchedule(
        entries = schedule.payments.map {
            it.toPriceItem()
        },
        details = schedule.header.toProductInfo()
    )
)

fun BnplResultResponse.toCartInfo() = BnplResultInfo(
    bnplUrl = bnplUrlLk,
    imageUrl = imageUrl,
    items = payments?.map {
        it.toCartItem()
    },
    tariffTitle = scoring?.toProductInfo()
)

/**
 * As with schedule entries, an amount that fails to parse falls back to zero.
 */
private fun BnplPaymentResponse.toCartItem() = Payment(
    status = PaymentStatus.fromValue(this.status),
    date = date,
    amount = amount.toBigDecimalOrNull() ?: BigDecimal.ZERO,
    order = order.toInt()
)
