/*
 * Formats an order identifier for display, and a null identifier becomes an empty string.
 */
package orders.format

import ru.altavan.data_orders.api.entity.response.OrderResponse

internal class OrderIdentifierFormatter() {
    fun formatIdentifier(identifier: String?, type: OrderResponse.OrderType?) = when (type) {
        // Hyphens are removed only for Powerbank orders, so "A-1" becomes "A1".
        OrderResponse.OrderType.Powerbank -> identifier?.replace("-", "").orEmpty()
        else -> identifier.orEmpty()
    }
}
