package app.elvinex.presentation

import actions.MapAction
import android.os.Looper
import api.result.ApiResult
import app.fragment.callbacks.PayEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.Data
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.GeneralZonesResponse.ScheduleType
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.SpeedLimitSchedule
import ru.altavan.data_zones.api.entity.UseZonesResponse
import ru.altavan.feature_main_screen.api.entity.CloseElviNex
import zones.ZonesApi

/** The zone card loads a low-speed zone's schedule and closes through the map screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ElviNexViewModelTest {

    /**
     * Only getLowSpeedZoneDetails and setZoneSchedule record anything. Methods the view model is
     * not expected to reach either throw UnsupportedOperationException, so an unexpected call
     * fails the test, or return empty results.
     */
    private class Zones(private val details: ApiResult<LowSpeedZoneDetailsResponse>) : ZonesApi {
        val requested = mutableListOf<String>()
        val schedules = mutableListOf<Pair<String?, ScheduleType>>()
        override fun getCityConfig(): StateFlow<CityConfig> = throw UnsupportedOperationException()
        override suspend fun getLowSpeedZoneDetails(id: String): ApiResult<LowSpeedZoneDetailsResponse> {
            requested += id
            return details
        }
        override suspend fun getGeneralZones(rentZoneId: String?): GeneralZonesResponse = throw UnsupportedOperationException()
        override suspend fun getRentZones(cityId: String?): List<RentZonesResponse.RentZone> = emptyList()
        override suspend fun getUseZones(): List<UseZonesResponse.UseZone> = emptyList()
        override suspend fun saveCityConfig(cityConfig: CityConfig) = Unit
        override suspend fun setZoneSchedule(zoneId: String?, scheduleType: ScheduleType) {
            schedules += zoneId to scheduleType
        }
    }

    private class Screen : PayEventListener {
        val events = mutableListOf<MapAction>()
        override fun onEvent(event: MapAction) {
            events += event
        }
    }

    /**
     * Builds a successful response for zone z1 with speed limit 15 and one schedule entry per
     * flag. For example, details(true, false) gives two entries, one of them active.
     */
    private fun details(vararg active: Boolean) = ApiResult.ApiResultSuccess(
        LowSpeedZoneDetailsResponse(
            Data("z1", "Park", 15L, null, null, active.map { SpeedLimitSchedule("10:00", it, 15L) })
        )
    )

    /**
     * Runs everything queued on Robolectric's main looper. Without it the assertions would run
     * before the view model's launched work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun lowSpeedZoneLoadsItsScheduleAndReportsItsType() {
        val zones = Zones(details(true, false))
        val vm = ElviNexViewModel("z1", ZoneType.LOW_SPEED_ZONE, 15L, ScheduleType.SPEED_LIMIT_ACTIVE, zones, Screen())
        vm.handleEvent(ElviNexEvent.OnCreate)
        idle()

        val state = vm.getStateFlow().value
        assertEquals(listOf("z1"), zones.requested)
        assertEquals(ZoneType.LOW_SPEED_ZONE, state.zoneType)
        assertEquals(15L, state.speedLimitValue)
        // speedLimitValue is set from the constructor and lowSpeedZone.speedLimit from the
        // response. Both are 15 here, so each check agrees with its source.
        assertEquals(15L, state.lowSpeedZone?.speedLimit)
        assertFalse(state.isScheduleLoading)
        assertTrue(state.hasActiveSchedule)
        // The schedule type passed to the constructor is saved exactly once, for z1.
        assertEquals(listOf<Pair<String?, ScheduleType>>("z1" to ScheduleType.SPEED_LIMIT_ACTIVE), zones.schedules)
    }

    @Test
    fun otherZonesAskForNoDetailsAndAFailedRequestStopsLoading() {
        val parking = Zones(details(true))
        // A successful details answer is ready, yet nothing is requested: for PARKING_NOT_ALLOWED
        // the zone type alone keeps the fetch from happening.
        val noParking = ElviNexViewModel("p1", ZoneType.PARKING_NOT_ALLOWED, 0L, ScheduleType.DEFAULT, parking, Screen())
        noParking.handleEvent(ElviNexEvent.OnCreate)
        idle()
        assertTrue(parking.requested.isEmpty())
        assertEquals(ZoneType.PARKING_NOT_ALLOWED, noParking.getStateFlow().value.zoneType)
        assertFalse(noParking.getStateFlow().value.hasActiveSchedule)

        // An error result with code 503: loading must still end, no zone is set and no schedule is
        // saved.
        val failing = Zones(ApiResult.ApiResultError("offline", 503))
        val lowSpeed = ElviNexViewModel("z2", ZoneType.LOW_SPEED_ZONE, 20L, ScheduleType.SPEED_LIMIT_NOT_ACTIVE, failing, Screen())
        lowSpeed.handleEvent(ElviNexEvent.OnCreate)
        idle()
        assertEquals(listOf("z2"), failing.requested)
        assertFalse(lowSpeed.getStateFlow().value.isScheduleLoading)
        assertNull(lowSpeed.getStateFlow().value.lowSpeedZone)
        assertTrue(failing.schedules.isEmpty())
    }

    @Test
    fun closingTheCardAsksTheMapScreenToCloseIt() {
        val screen = Screen()
        // No OnCreate and no idle: the test expects CloseElviNex in the list as soon as
        // handleEvent returns, so closing is forwarded synchronously.
        val vm = ElviNexViewModel("z1", ZoneType.RIDE_NOT_ALLOWED, 0L, ScheduleType.DEFAULT, Zones(details()), screen)
        vm.handleEvent(ElviNexEvent.OnElviNexClosed)
        assertEquals(listOf<MapAction>(CloseElviNex), screen.events)
    }
}
