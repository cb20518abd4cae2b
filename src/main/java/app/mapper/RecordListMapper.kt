/*
 * Converts a service list response into ServiceList, mapping each service's amount range, amount
 * hint and commission only when present. Range and hint numbers are converted with toBigDecimal,
 * while the commission amount goes through the BigDecimal constructor.
 */
package app.mapper

import app.services.response.ServiceListResponse
import app.services.AmountHint
import app.services.AmountRange
import app.services.Money
import app.services.SimpleServiceParams
import app.services.ServiceList
import java.math.BigDecimal

fun ServiceListResponse.toRecordList(): ServiceList {
    // The recommendation field is exposed as description. A null services list yields an empty
    // ServiceList, not null.
    val serviceList = services?.map {
        SimpleServiceParams(
            id = it.id,
            name = it.name,
            description = it.recommendation,
            imageUrl = it.imageUrl,
            amountRange = it.amountRange?.let { amountRange ->
                AmountRange(
                    maxAmount = amountRange.max?.toBigDecimal(),
                    minAmount = amountRange.min?.toBigDecimal()
                )
            },
            amountHint = it.amountHint?.let { amountHint ->
                AmountHint(
                    amount = amountHint.amount?.toBigDecimal(),
                    hint = amountHint.hintAmount
                )
            },
            commission = it.money?.let { money ->
                Money(amount = BigDecimal(money.amount), currency = money.currency)
            }
        )
    }.orEmpty()
    return ServiceList(serviceList)
}
