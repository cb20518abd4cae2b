/*
 * Enumerates the five values a request may carry, one being Unknown.
 */
package ru.altavan.data_orders.api.entity.request

enum class OrdersAggregationType {
    Bike, Scooter, EBike, Powerbank, Unknown
}
