/*
 * Declares five fixed states, which Kotlin `when` expressions can match exhaustively.
 */
package cardbinding

enum class CardState {
    CardEntering,
    Loading,
    Processing,
    Success,
    Error
}
