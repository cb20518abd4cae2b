/*
 * Checks that CyraNoViewModel's isFrozenCity follows the city config StateFlow that getCityConfig
 * returns, which is the test's own MutableStateFlow. After each change to cityConfig the test
 * idles Robolectric's main looper, so the view model's collection runs before the state is read.
 * The other ZonesApi members return empty results or throw.
 */
package app.cyrano

import android.os.Looper
import api.result.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.UseZonesResponse
import zones.ZonesApi

/** The low-season notice follows the city config's frozen flag. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CyraNoViewModelTest {

    private val cityConfig = MutableStateFlow(CityConfig(cityId = "msk"))

    private val zones = object : ZonesApi {
        override fun getCityConfig(): StateFlow<CityConfig> = cityConfig
        override suspend fun getLowSpeedZoneDetails(id: String): ApiResult<LowSpeedZoneDetailsResponse> = error("unused")
        override suspend fun getGeneralZones(rentZoneId: String?): GeneralZonesResponse? = null
        override suspend fun getRentZones(cityId: String?): List<RentZonesResponse.RentZone> = emptyList()
        override suspend fun getUseZones(): List<UseZonesResponse.UseZone>? = null
        // saveCityConfig writes into the same flow, so a save by the view model would also reach
        // getCityConfig's readers.
        override suspend fun saveCityConfig(cityConfig: CityConfig) { this@CyraNoViewModelTest.cityConfig.value = cityConfig }
        override suspend fun setZoneSchedule(zoneId: String?, scheduleType: GeneralZonesResponse.ScheduleType) = Unit
    }

    @Test
    fun showsTheNoticeOnlyWhileTheCityIsFrozen() {
        val viewModel = CyraNoViewModel(zones)
        // Idling runs the work the view model posted to the main looper. Without it the state
        // could still hold its initial value.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.getStateFlow().value.isFrozenCity)

        // copy keeps cityId "msk" and changes only isFrozenCity. The new value differs from the
        // old, so the StateFlow emits it.
        cityConfig.value = cityConfig.value.copy(isFrozenCity = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.getStateFlow().value.isFrozenCity)

        // Switching the flag back checks that the notice also hides, not just that it appears
        // once.
        cityConfig.value = cityConfig.value.copy(isFrozenCity = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.getStateFlow().value.isFrozenCity)
    }
}
