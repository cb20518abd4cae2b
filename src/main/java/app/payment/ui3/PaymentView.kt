/*
 * Declares a payment screen contract: suspending calls to await readiness, close and refresh, plus
 * plain setup calls that pass user details.
 */
package app.payment.ui3

interface PaymentView {

    suspend fun awaitReady()

    suspend fun close()

    suspend fun refresh()

    fun initSdk(
        userId: String,
        phoneNumber: String,
        fullName: String,
        email: String,
        isSystemAnimationsEnabled: Boolean
    )

    fun initSdkExtended(
        userId: String,
        phoneNumber: String,
        fullName: String,
        email: String,
        cityName: String,
        country: String,
        advertisingOn: String
    )

    /**
     * All four 3-D Secure arguments are nullable.
     */
    fun show3DSecure(needSecure3D: Boolean?, acsUrl: String?, paReq: String?, md: String?)
}
