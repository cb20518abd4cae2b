package lorroDor.presentation.view

/**
 * Internal, so only this module references Plus or Premium.
 */
internal enum class TariffPlan {
    Plus, Premium
}
