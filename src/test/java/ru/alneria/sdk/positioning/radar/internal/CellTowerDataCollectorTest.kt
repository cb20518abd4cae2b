/*
 * Gives Robolectric's TelephonyManager shadow a single 5G (NR) cell and checks that
 * CellTowerDataCollector reports that cell's NCI unchanged as the tower's cellID.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.content.Context
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityNrBuilder
import org.robolectric.shadows.CellInfoNrBuilder

/** The cell towers the device sees, as reported to the radar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CellTowerDataCollectorTest {

    @Test
    fun aFiveGCellKeepsItsWholeThirtySixBitId() {
        val context = RuntimeEnvironment.getApplication()
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // This value is above 2^32, so narrowing it to a 32-bit Int would drop its top bits and
        // fail the comparison.
        val nci = 0x9_0000_0001L
        shadowOf(telephony).setAllCellInfo(listOf(
            CellInfoNrBuilder.newBuilder().setCellIdentity(CellIdentityNrBuilder.newBuilder().setNci(nci).build()).build()
        ))

        // The !! makes the test throw if collect returns null while one cell is visible.
        val towers = CellTowerDataCollector(context, telephony).collect()!!.cellTowers

        // The list must hold exactly this one id.
        assertEquals(listOf(nci), towers.map { it.cellID })
    }
}
