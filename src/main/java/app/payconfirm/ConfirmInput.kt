/*
 * Sealed base type grouping the confirmation input variants that a ConfirmRequest can carry.
 */
package app.payconfirm

sealed class ConfirmInput
