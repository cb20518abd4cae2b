/*
 * Immutable value describing how one wallet operation is displayed: resource ids, texts and flags.
 */
package ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity

/**
 * Nothing here keeps the three operation-type flags from being true at once.
 */
data class WalletOperationConfig(
    val iconId: Int,
    val sumColorId: Int,
    val operationName: String,
    val operationDescription: String,
    val isFiatAndBonusesOperation: Boolean,
    val isFiatOperation: Boolean,
    val isBonusesOperation: Boolean,
    val isHoldGapNotBlank: Boolean,
)
