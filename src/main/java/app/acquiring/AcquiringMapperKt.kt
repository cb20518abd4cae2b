/*
 * Converts a gateway acquiring response into AcquiringData by mapping the provider through
 * toAcquiring and the settings through toSettings. A null provider or null settings stays null.
 * The caller supplies useWebView, which the response does not carry; it reaches only the settings,
 * so a response without settings drops it.
 */
package app.acquiring

import ru.altavan.data_gatewayclient.api.entity.AcquiringData
import ru.altavan.data_gatewayclient.api.entity.AcquiringResponse

fun AcquiringResponse.Acquiring.toAcquiring(): AcquiringData.Acquiring {
    // This when has no else branch, so a new response constant will not compile until it is mapped
    // here.
    return when (this) {
        AcquiringResponse.Acquiring.QuasaVia -> AcquiringData.Acquiring.QuasaVia
        AcquiringResponse.Acquiring.Weldaza -> AcquiringData.Acquiring.Weldaza
        AcquiringResponse.Acquiring.Prirotec -> AcquiringData.Acquiring.Prirotec
        AcquiringResponse.Acquiring.BePaid -> AcquiringData.Acquiring.BePaid
        AcquiringResponse.Acquiring.ObvoVik -> AcquiringData.Acquiring.ObvoVik
        AcquiringResponse.Acquiring.MercadoPago -> AcquiringData.Acquiring.MercadoPago
    }
}

fun AcquiringResponse.Settings.toSettings(useWebView: Boolean): AcquiringData.Settings {
    return AcquiringData.Settings(
        publicId = publicId,
        currency = currency,
        amount = amount,
        sdkKey = sdkKey,
        baseUrl = baseUrl,
        useWebView = useWebView,
        serviceToken = serviceToken
    )
}

fun AcquiringResponse.toAcquiringData(useWebView: Boolean): AcquiringData {
    return AcquiringData(
        acquiring = acquiring?.toAcquiring(),
        settings = settings?.toSettings(useWebView)
    )
}
