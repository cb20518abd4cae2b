/*
 * Three transaction kinds. Unlike the other enums here, it has no string mapping.
 */
package payment.model

enum class TransactionType {
    CHARGING,
    WITHDRAWAL,
    NONE
}
