/*
 * Enumerates NFC and camera methods, each tied to an integer screen name.
 */
package screen.kind

import app.payment.resources.IntIdsSetSeven

enum class PaymentMethod(val screenName: Int) {
    NFC(IntIdsSetSeven.nfcScreenName), CAMERA(IntIdsSetSeven.cameraScreenName);
}
