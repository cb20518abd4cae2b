/*
 * Three states of a processing step: running, succeeded or failed.
 */
package app.subscription.promotion

enum class ProcessingStateType {
    IN_PROCESS, SUCCESS, FAIL
}
