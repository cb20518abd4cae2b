package lorroDor.presentation.view

/**
 * Private to this file, so no other file can reference Plus or Premium.
 */
private enum class TariffPlan {
    Plus, Premium
}
