package ru.altavan.base_tariffs.impl.entity

/**
 * The tariff kinds the remote tariffs order config can name; TariffFilterImpl sorts by their
 * position in that order.
 */
enum class ConfigurationOrderType {
    MY_MINUTES_PACKAGE,
    FAKE_SUBSCRIPTION,
    PERMINUTE,
    BUY_MINUTES_PACKAGE,
    FIXED_HOURLY,
    FIXED,
    DAILY_PASS,
    BOOKING
}
