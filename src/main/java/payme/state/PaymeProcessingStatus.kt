/*
 * Payment outcome states; polling goes on only while the status is IN_PROGRESS.
 */
package payme.state

enum class PaymeProcessingStatus {
    IN_PROGRESS,
    SUCCESS,
    FAIL,
}
