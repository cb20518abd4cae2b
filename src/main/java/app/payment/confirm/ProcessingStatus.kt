/*
 * Pending stages, plain or APS, followed by the final success or failure outcomes.
 */
package app.payment.confirm

enum class ProcessingStatus {
    IN_PROGRESS,
    APS_IN_PROGRESS,

    SUCCESS,
    FAIL,
}
