package app.nfc

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * The pay SDK's NFC card scan, as its screen (ui.scancard.ScanCardFragment) drives it from
 * the app's activity: NfcManager over the NFC card reader. The screen itself is opened by the
 * SDK's router (AppRouter).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class NfcCardScanStartTest {
    private val app = StartedApp()
    private val events = mutableListOf<NfcEvent>()

    // NfcManager holds its listener weakly: the test holds it, so a collection mid-test can't drop the events.
    private val listener = object : NfcListener {
        override fun onEvent(data: NfcEvent) {
            events += data
        }
    }

    @After
    fun stop() {
        NfcManager.clearCurrent()
        app.stop()
    }

    /**
     * With NFC off the screen is told so and nothing is read; with NFC on, the screen's
     * activity takes the card taps while reading and lets them go when reading stops.
     */
    @Test
    fun readingFollowsTheAdapter() {
        // A device with NFC.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        app.start()
        val nfc = NfcManager.getInstance()
        nfc.setActivity(app.activity)
        nfc.setListener(listener)

        nfc.startReading()
        assertEquals(listOf<NfcEvent>(NfcEvent.AdapterOff), events)
        nfc.stopReading()

        shadowOf(NfcAdapter.getDefaultAdapter(app.activity)).setEnabled(true)
        events.clear()
        nfc.startReading()
        assertEquals(listOf<NfcEvent>(NfcEvent.ForegroundEnabled), events)
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(app.activity))
        assertEquals(app.activity, adapter.enabledActivity)
        nfc.stopReading()
        assertEquals(listOf(NfcEvent.ForegroundEnabled, NfcEvent.ForegroundDisabled), events)
        assertEquals(app.activity, adapter.disabledActivity)
    }
}
