/*
 * Turns an incoming intent's URI into a deeplink event by matching its host against the configured
 * hosts. Each host has its own extraction rule, and an unknown host gives null. Any exception
 * thrown while parsing also gives null.
 */
package deeplink

import android.content.Intent
import android.net.UrlQuerySanitizer
import android.nfc.NfcAdapter
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent
import ru.altavan.core_deeplink.api.entity.DeeplinkHosts

class DeeplinkParser(
    private val deeplinkHosts: DeeplinkHosts
) {

    /**
     * True when the action text occurs within the NDEF-discovered constant; a null action becomes
     * the text "null" first.
     */
    private fun isNfcDiscovered(intent: Intent) =
        NfcAdapter.ACTION_NDEF_DISCOVERED.contains(intent.action.toString())

    fun parseIntent(intent: Intent): DeeplinkEvent? {
        try {
            val data = intent.data
            val hasNfcExternalAction = isNfcDiscovered(intent)

            when (data?.host) {
                deeplinkHosts.appHost1 -> {
                    // Unregistered parameters are allowed here, so the sanitizer keeps "id".
                    val uri = UrlQuerySanitizer().apply {
                        setAllowUnregisteredParamaters(true)
                    }.run {
                        parseUrl(data.toString())
                        // A missing id throws here, and the catch below turns that into null.
                        getValue("id")!!
                    }
                    return DeeplinkEvent.Transport(
                        carNumber = uri,
                        hasNfcExternalAction = hasNfcExternalAction
                    )
                }

                deeplinkHosts.appHost2,
                deeplinkHosts.doubleGisHost,
                -> {
                    // The car number is the last path segment, and a URI with no path returns
                    // null.
                    val carNumber = data.lastPathSegment ?: return null
                    val referralCode = data.getQueryParameter("ref")

                    return when {
                        data.toString().contains("/p/") -> {
                            DeeplinkEvent.PowerBank(carNumber, referralCode)
                        }

                        else -> {
                            DeeplinkEvent.Transport(
                                carNumber,
                                referralCode,
                                hasNfcExternalAction
                            )
                        }
                    }
                }

                deeplinkHosts.cyviRioLinkHost -> {
                    // A missing code is passed on as null.
                    val code = data.getQueryParameter("code")
                    return DeeplinkEvent.CyviRio(code)
                }

                else -> return null
            }
        } catch (e: Exception) {
            return null
        }
    }
}
