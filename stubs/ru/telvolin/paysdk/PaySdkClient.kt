// Stand-in for the pay SDK's client (not served by any registry): only the PaymentView calls this app makes.
package ru.telvolin.paysdk

import app.payment.ui3.PaymentView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The pay SDK as the app drives it through PaymentView. Nothing reaches a payment service: the
 * start hands over the signed-in user (initSdkExtended, then initSdk for the same user; each call
 * keeps what the other set), awaitReady returns once a user is set, close forgets the user
 * (sign-out, account deletion). refresh has nothing to reload, and 3-D Secure is only noted: the
 * card screen opens the 3-D Secure page itself.
 */
class PaySdkClient : PaymentView {

    data class User(
        val userId: String,
        val phoneNumber: String = "",
        val fullName: String = "",
        val email: String = "",
        val cityName: String = "",
        val country: String = "",
        val advertisingOn: String = "",
        val isSystemAnimationsEnabled: Boolean = true,
    )

    private val current = MutableStateFlow<User?>(null)

    /** The user the SDK was last set up for, null before the start or after close. */
    val user: User? get() = current.value

    /** The last 3-D Secure request the card screen reported (needSecure3D, acsUrl, paReq, md). */
    var last3DSecure: List<Any?>? = null
        private set

    override suspend fun awaitReady() {
        current.first { it != null }
    }

    override suspend fun close() {
        current.value = null
        last3DSecure = null
    }

    override suspend fun refresh() = Unit

    override fun initSdk(
        userId: String,
        phoneNumber: String,
        fullName: String,
        email: String,
        isSystemAnimationsEnabled: Boolean
    ) {
        current.value = sameUser(userId).copy(
            phoneNumber = phoneNumber,
            fullName = fullName,
            email = email,
            isSystemAnimationsEnabled = isSystemAnimationsEnabled,
        )
    }

    override fun initSdkExtended(
        userId: String,
        phoneNumber: String,
        fullName: String,
        email: String,
        cityName: String,
        country: String,
        advertisingOn: String
    ) {
        current.value = sameUser(userId).copy(
            phoneNumber = phoneNumber,
            fullName = fullName,
            email = email,
            cityName = cityName,
            country = country,
            advertisingOn = advertisingOn,
        )
    }

    override fun show3DSecure(needSecure3D: Boolean?, acsUrl: String?, paReq: String?, md: String?) {
        last3DSecure = listOf(needSecure3D, acsUrl, paReq, md)
    }

    private fun sameUser(userId: String): User =
        current.value?.takeIf { it.userId == userId } ?: User(userId)
}
