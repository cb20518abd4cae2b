/*
 * Builds the header model for an order history page from the page's first entry. Its end date, or
 * the current time when there is none, gives the day bucket and the month name, and its withdrawn
 * sum's display text gives the price, left empty when absent.
 */
package app.formatting

import android.content.Context
import app.resources.LayoutResources
import app.util3.DateFormats
import java.util.Date
import ru.altavan.feature_menu.impl.presentation.entity.OrderDay
import ru.altavan.feature_menu.impl.presentation.entity.OrdersHistoryModel
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse

internal object OrdersHistoryMapper {
	private fun Date.day(): OrderDay = when {
		with(DateFormats) { isToday() } -> OrderDay.CURRENT
		with(DateFormats) { isYesterday() } -> OrderDay.YESTERDAY
		else -> OrderDay.OTHER
	}

	fun OrdersPageResponse.toHistoryModel(context: Context): OrdersHistoryModel {
		val date = entries?.firstOrNull()?.endDateTimeUtc ?: Date()
		return OrdersHistoryModel(
			date = date,
			orderDay = date.day(),
			monthName = context.resources.getStringArray(LayoutResources.monthNames)[with(DateFormats) { date.getMonth() }],
			lastPrice = entries?.firstOrNull()?.summaryWithdrawn?.displayValue.orEmpty(),
		)
	}

}
