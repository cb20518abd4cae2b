/*
 * Builds the scanner presenter with the real QR resolver, scan analytics and station lookup, each
 * over interface proxies whose methods return null. A method with a return value that no answer
 * covers fails with a message naming it. Only the transport lookup by NFC is answered, always with
 * the same scooter, and each identifier it is asked for is recorded. A scanned link is passed to
 * the presenter, and its first two side effects are collected under a five-second timeout.
 */
package app.qrscanner

import api.result.ApiResult
import app.amplitude.logging.AmplitudeLogger
import app.transport.TransportRepository
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import powerbank.PowerbankRepository
import qrscan.PowerStationLookup
import qrscan.QrCodeResolver
import qrscan.QrScanAnalytics
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_transport.api.entity.VehicleResponse
import java.lang.reflect.Proxy

/** A scanned vehicle QR code opens that vehicle's sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SollaTraScanPresenterTest {

    /** An interface whose members answer through [answer]; calls returning nothing are allowed. */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
                ?: if (method.returnType == Void.TYPE) null else error("not called by this test: ${method.name}")
        } as T

    /**
     * The lookup answer; its identifier matches the one the sheet effect is expected to carry.
     */
    private val scooter = Transport(
        identifier = "S-100", displayedIdentifier = "100", location = null, modelId = "m", vendorId = "v",
        modelName = "scooter", charge = null, state = null, type = "Scooter", cityId = "c",
        insideUseZones = emptyList(), insideEndZones = emptyList(),
        status = VehicleResponse.ActivityStatus.NA, vehicleSolteTia = null, customerSolteTia = null,
        succeeded = true, rate = null, imgUrl = "", isRequiredCyviRio = false, isGeoAlertVisible = false,
    )

    /** The scanner's presenter, its vehicle lookups (each answered with [scooter]) recorded in [looked]. */
    private fun scanner(looked: MutableList<String>): SollaTraScanPresenter {
        // The logger and metric proxies answer nothing, so the scan succeeds only if it calls just
        // those of their methods that return nothing.
        val analytics = QrScanAnalytics(fake<AmplitudeLogger>(), fake<Logger>(), fake<AppMetricLogger>())
        // isScanFromSollaTraSheet is false here; any transport repository call other than the NFC
        // lookup gets null, which fails unless that method returns nothing.
        return SollaTraScanPresenter(
            qrTypeResolver = QrCodeResolver(
                RuntimeEnvironment.getApplication(), fake<FlagrConfigRepository>(), "app.example", analytics,
            ),
            loggingInteractor = analytics,
            powerStationInteractor = PowerStationLookup(fake<PowerbankRepository>()),
            transportInteractor = fake<TransportRepository> { name, args ->
                if (name == "getTransportByNfc") ApiResult.ApiResultSuccess(scooter).also { looked += args[0] as String } else null
            },
            isScanFromSollaTraSheet = false,
        )
    }

    @Test
    fun aScannedVehicleLinkOpensThatVehiclesSheet() = runBlocking {
        val looked = mutableListOf<String>()
        val presenter = scanner(looked)

        // The presenter is invoked directly with the scan event.
        presenter(QrScannerEvent.OnQrCodeScanned("https://scooter.example/S-100"))

        // take(2) ends the collection after the vibration and the sheet effect, in that order,
        // with QrScan as the background screen.
        assertEquals(
            listOf(ScannerEffect.Vibrate, ScannerEffect.ShowTransportSheet("S-100", BackgroundScreen.QrScan)),
            withTimeout(5_000) { presenter.container.sideEffectFlow.take(2).toList() },
        )
        // The vehicle link is looked up once, by the part after its last slash.
        assertEquals(listOf("S-100"), looked)
    }

    @Test
    fun aBrandLinkLooksUpTheVehicleByTheLinksLastEightDigits() = runBlocking {
        val looked = mutableListOf<String>()
        val presenter = scanner(looked)

        // The link ends in S.1234567890, and the ten digits after the dot are cut down to their
        // last eight.
        presenter(QrScannerEvent.OnQrCodeScanned("https://brand.deeplink.example/S.1234567890"))

        // Only waits for the two effects; the lookup argument is what this test checks.
        withTimeout(5_000) { presenter.container.sideEffectFlow.take(2).toList() }
        // 1234567890 without its first two digits gives 34567890.
        assertEquals(listOf("34567890"), looked)
    }
}
