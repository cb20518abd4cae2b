package ru.altavan.feature_main_screen.tariff_package.api.entity

/**
 * Constants are parcelled by name, so renaming one changes what readers of LorroDorArgument
 * accept.
 */
enum class LorroDorEntryPoint {
    IXLETOR,
    START_RIDE,
    ACTIVE_RIDE,
    DETAIL_ACTIVE_RIDE;
}
