package map.screen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.Manifest
import androidx.compose.ui.node.RootForTest
import org.robolectric.RuntimeEnvironment
import app.gps.GpsPermissionController
import app.mapscreen.FeatureScreenView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.feature_main_screen.api.entity.CloseTransportSheet
import ru.altavan.feature_main_screen.api.entity.ShowJaldeTix
import ru.altavan.feature_main_screen.api.entity.CloseElviNex
import ru.altavan.feature_main_screen.api.entity.ShowElviNex
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheet
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.DialogFragment
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import promo.landing.screen.MainScreenFragment
import ru.altavan.app.App
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertFalse
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.MapView
import app.map5.MapEvent
import app.map5.MapViewModel
import testutil.AppStartRunner
import testutil.MapEngine
import testutil.allFragments
import testutil.tapTag
import testutil.StartedApp
import testutil.views
import testutil.allowLocation
import testutil.lastKnownLocation
import testutil.allTexts
import backend.BackendState
import imagegallery.ImageGalleryFragment
import android.content.Intent
import org.robolectric.shadows.ShadowToast
import app.qrscanner.QrScannerContainerFragment
import app.qrscanner.QrScannerEvent
import app.qrscanner.SollaTraScanPresenter
import resources.ResourceIds
import qrscan.QrCodeResolver
import qrscan.ScanResult2

/** The main screen (map and discovery) from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class MainScreenStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** The main screen shows the map view (on the engine's stand-in) with its scan button. */
    @Test
    fun mainScreenShowsTheMapWithItsButtons() {
        app.start(signedIn = true)
        assertTrue(app.fragments().toString(), MainScreenFragment::class.java.simpleName in app.fragments())
        app.idleUntil { "scanButtonText" in app.texts() }
        val all = views(app.activity.window.decorView)
        assertTrue(all.map { it.javaClass.name }.toString(), all.any { it is ru.alneria.sdk.map.MapView && it.isAttachedToWindow })
        app.assertNoCrash()
    }

    /**
     * Taps the node with the test tag in the window under [root]: its click action (or the first in it), else a
     * touch down and up at its centre, for buttons that read pointer input.
     */
    private fun tapIn(root: () -> View?, tag: String) {
        var found: Pair<RootForTest, SemanticsNode>? = null
        fun clickAction(node: SemanticsNode): (() -> Boolean)? =
            node.config.getOrNull(SemanticsActions.OnClick)?.action ?: node.children.firstNotNullOfOrNull(::clickAction)
        app.idleUntil {
            found = root()?.let(::views).orEmpty().filterIsInstance<RootForTest>().firstNotNullOfOrNull { r ->
                r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                    .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }?.let { r to it }
            }
            found != null
        }
        app.idle(600) // past the app's click debounce
        val (owner, node) = found!!
        clickAction(node)?.let { it(); return }
        val centre = node.boundsInRoot.center
        val view = owner as View
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val time = SystemClock.uptimeMillis()
            MotionEvent.obtain(time, time, action, centre.x, centre.y, 0).also { view.dispatchTouchEvent(it) }.recycle()
            app.idle(50)
        }
    }

    /** The map's layers button opens the layers sheet, whose switch turns the power-bank layer off in the city config. */
    @Test
    fun layersButtonOpensTheSheetThatSwitchesALayerOff() {
        allowLocation()
        app.start(signedIn = true)
        val cityConfig = app.koin.get<zones.ZonesApi>().getCityConfig()
        assertTrue(cityConfig.value.powerStationLayerOn)
        tapIn({ app.activity.window.decorView }, "MapLayersButton")
        app.idleUntil { "LayersSettingsBottomSheet" in app.fragments() }
        val sheet = app.activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "LayersSettingsBottomSheet" }
        tapIn({ (sheet as? DialogFragment)?.dialog?.window?.decorView ?: sheet.view }, "PowerbankSwitch")
        app.idleUntil { !cityConfig.value.powerStationLayerOn }
        assertTrue(cityConfig.value.transportLayerOn)
        app.assertNoCrash()
    }

    private fun sheet(tag: String) = app.activity.supportFragmentManager.findFragmentByTag(tag)

    /** With location granted and the GPS state checked, the map's scan button opens the QR scanner screen. */
    @Test
    fun scanButtonOpensTheQrScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        tapIn({ app.activity.window.decorView }, "MapQrButton")
        app.idleUntil { "QrScannerContainerFragment" in app.fragments() }
        app.assertNoCrash()
    }

    /**
     * A marker's action through the main screen's presenter opens the vehicle sheet for
     * that vehicle, its close removes it, and the nearby action opens the nearby list sheet.
     */
    @Test
    fun presenterActionsOpenAndCloseTheSheets() {
        app.start(signedIn = true)
        app.idleUntil { "scanButtonText" in app.texts() }
        val presenter = app.koin.get<FeatureScreenView>()
        presenter.onEvent(ShowTransportSheet("100001", null, BackgroundScreen.Map, 55.75, 37.61))
        app.idleUntil { sheet("ixletor_tag") != null }
        assertEquals("100001", sheet("ixletor_tag")!!.requireArguments().getString("ru.altavan.key.transport_id"))
        presenter.onEvent(CloseTransportSheet("100001"))
        app.idleUntil { sheet("ixletor_tag") == null }
        presenter.onEvent(ShowJaldeTix(VisiblePolygon()))
        app.idleUntil { sheet("nearby_sheet_tag") != null }
        assertTrue(app.fragments().toString(), "NearbyBottomSheet" in app.fragments())
        app.assertNoCrash()
    }

    /** A zone's action through the presenter opens the zone sheet in the screens' container, with the zone's schedule from the backend, and its close removes it. */
    @Test
    fun zoneActionOpensAndClosesTheZoneSheet() {
        app.backend.state.lowSpeedZones["zone-1"] = BackendState.LowSpeedZone("zone-1", "Park", 55.75, 37.62, 15)
        app.start(signedIn = true)
        app.idleUntil { "scanButtonText" in app.texts() }
        val presenter = app.koin.get<FeatureScreenView>()
        presenter.onEvent(ShowElviNex("zone-1", ZoneType.LOW_SPEED_ZONE, 15, GeneralZonesResponse.ScheduleType.SPEED_LIMIT_ACTIVE))
        app.idleUntil { sheet("zone_sheet_tag") != null && "00:00 - 24:00" in app.allTexts() }
        presenter.onEvent(CloseElviNex)
        app.idleUntil { sheet("zone_sheet_tag") == null }
        app.assertNoCrash()
    }

    /** Signed in, location granted with a fix at [lat]/[lng], the GPS state checked; waits for the map's camera on the fix. */
    private fun startAt(lat: Double = 55.7558, lng: Double = 37.6173): MapEngine.MapState {
        allowLocation()
        lastKnownLocation(lat, lng)
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.idleUntil { "scanButtonText" in app.texts() }
        locate()
        var map: MapEngine.MapState? = null
        app.idleUntil {
            map = MapEngine.maps.values.maxByOrNull { it.id }
            map?.position?.value?.point?.let { Math.abs(it.latitude.value - lat) < 1e-6 && Math.abs(it.longitude.value - lng) < 1e-6 } == true
        }
        return map!!
    }

    /**
     * What the map's location button calls (MapScreenView's onLocationClick): the camera centres on the device's fix.
     * (On the test's small screen a banner covers the button; the camera reports here after the GPS state is checked.)
     */
    private fun locate() {
        val store = app.awaitFragment<MainScreenFragment>().viewModelStore
        store.keys().map { store[it] }.filterIsInstance<MapViewModel>().single().handleEvent(MapEvent.OnLocationClicked)
    }

    /** The device moves to [lat]/[lng] and the map's location button is tapped: the camera follows (and reports). */
    private fun moveAndLocate(map: MapEngine.MapState, lat: Double, lng: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(fix)
        locate()
        app.idleUntil { map.position.value.point.let { Math.abs(it.latitude.value - lat) < 1e-6 && Math.abs(it.longitude.value - lng) < 1e-6 } }
    }

    /** The map's zoom-plus button zooms the camera in by a step. */
    @Test
    fun zoomPlusZoomsTheMapIn() {
        val map = startAt()
        // the location button's camera move (sent 250 ms after its tap, at zoom 17) lands first
        repeat(10) { app.idle(100) }
        val zoom = map.position.value.zoom.value
        app.tapTag("MapZoomPlusButton")
        app.idleUntil { map.position.value.zoom.value != zoom }
        assertEquals(zoom + 1, map.position.value.zoom.value)
        app.assertNoCrash()
    }

    private fun mapView() = views(app.activity.window.decorView).filterIsInstance<MapView>().single { it.isAttachedToWindow }

    /** A finger put down and lifted at [x]/[y] on the map view (the engine's recogniser makes it a tap). */
    private fun tapMap(x: Float, y: Float) {
        val view = mapView()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val time = SystemClock.uptimeMillis()
            MotionEvent.obtain(time, time, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
            app.idle(50)
        }
    }

    /**
     * The map centres on the device's fix, shows the backend's free vehicles around it as markers,
     * and a tap on a vehicle's marker opens that vehicle's sheet and centres the camera on that vehicle, its latitude
     * and longitude in their places.
     */
    @Test
    fun vehiclesFromTheBackendShowAsMarkersAndATapOpensTheSheet() {
        val map = startAt()
        moveAndLocate(map, 55.7560, 37.6180)
        fun marker(id: String) = MapEngine.objectsOn(map).mapNotNull { MapEngine.objects[MapEngine.idOf(it)] }
            .firstOrNull { it.options is MarkerOptions && it.userData == "${id}_scooter_marker" }
        app.idleUntil { marker("100001") != null && marker("100002") != null }
        val point = marker("100001")!!.position!!
        val at = map.toScreen(point.latitude.value, point.longitude.value)
        tapMap(at.x, at.y)
        app.idleUntil { sheet("ixletor_tag") != null }
        assertEquals("100001", sheet("ixletor_tag")!!.requireArguments().getString("ru.altavan.key.transport_id"))
        app.idleUntil {
            map.position.value.point.let {
                Math.abs(it.latitude.value - point.latitude.value) < 1e-6 && Math.abs(it.longitude.value - point.longitude.value) < 1e-6
            }
        }
        app.assertNoCrash()
    }

    /** A parking by the second vehicle (55.7555, 37.6190): it stands there; the others are farther than its 30 m. */
    private fun parkingAtTheSecondVehicle(): List<String> {
        val photos = listOf("${app.backend.baseUrl}/img/p1.jpg", "${app.backend.baseUrl}/img/p2.jpg")
        synchronized(app.backend.state) {
            app.backend.state.parkings["p-1"] = BackendState.Parking("p-1", 55.7555, 37.6190, 30, "By the fountain", photos)
        }
        return photos
    }

    /** Centres the map, waits for the parking's marker and taps it (the backend first [forgetting] it); the card opens. */
    private fun tapTheParking(forgetting: Boolean = false) {
        val map = startAt()
        moveAndLocate(map, 55.7560, 37.6180)
        fun parking() = MapEngine.objectsOn(map).mapNotNull { MapEngine.objects[MapEngine.idOf(it)] }
            .firstOrNull { it.options is MarkerOptions && it.userData == "p-1_parking_marker" }
        app.idleUntil { parking() != null }
        if (forgetting) synchronized(app.backend.state) { app.backend.state.parkings.clear() }
        val at = parking()!!.position!!.let { map.toScreen(it.latitude.value, it.longitude.value) }
        tapMap(at.x, at.y)
        app.idleUntil { sheet("parking_sheet_tag") != null }
    }

    /**
     * A tap on a parking's marker opens its card with the backend's description and the vehicle
     * standing there; its photos tab opens a photo in the gallery, the route button hands the parking's place to a
     * maps app, and the vehicle's row opens that vehicle's sheet.
     */
    @Test
    fun aParkingMarkerOpensItsCardWithPhotosRouteAndVehicles() {
        val photos = parkingAtTheSecondVehicle()
        tapTheParking()
        app.idleUntil { "By the fountain" in app.allTexts() && "100002" in app.allTexts() }
        assertFalse(app.allTexts().toString(), "100001" in app.allTexts())

        app.tapTag("PhotosTab")
        app.tapTag("ParkingTopPhoto")
        val gallery = app.awaitFragment<ImageGalleryFragment>()
        assertEquals(photos, gallery.requireArguments().getParcelable<ru.altavan.feature_image_gallery.api.ImageGalleryArgument>("IMAGE_GALLERY_ARGUMENT")!!.imgUrls)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { "ImageGalleryFragment" !in app.fragments() }

        app.tapTag("ParkingLocationButton")
        var route: Intent? = null
        app.idleUntil { route = shadowOf(app.activity).nextStartedActivity; route != null }
        assertEquals(Intent.ACTION_VIEW, route!!.action)
        assertTrue(route!!.data.toString(), route!!.data.toString().startsWith("geo:55.7555,37.619"))

        app.tapTag("ScootersTab")
        app.tapTag("ParkingTransport0")
        app.idleUntil { sheet("ixletor_tag") != null }
        assertEquals("100002", sheet("ixletor_tag")!!.requireArguments().getString("ru.altavan.key.transport_id"))
        app.assertNoCrash()
    }

    /** A failed load: a parking the backend no longer knows shows the backend's message, and its card closes. */
    @Test
    fun aParkingTheBackendDoesNotKnowClosesItsCardWithTheMessage() {
        parkingAtTheSecondVehicle()
        tapTheParking(forgetting = true)
        app.idleUntil { ShadowToast.getTextOfLatestToast() != null && sheet("parking_sheet_tag") == null }
        assertEquals("Parking p-1 not found", ShadowToast.getTextOfLatestToast())
        app.assertNoCrash()
    }

    /**
     * Once the camera reports its place, the city's rent zone loads; a tap inside it opens nothing, a tap
     * beyond its edge (in the fog around it) opens the zone sheet.
     */
    @Test
    fun aTapBeyondTheRentZoneOpensTheZoneSheet() {
        val map = startAt(lat = 55.7558 + 0.019) // 0.001 degree below the zone's north edge
        app.idleUntil { MapEngine.objectsOn(map).any { MapEngine.objects[MapEngine.idOf(it)]?.userData == "war_fog" && (MapEngine.objects[MapEngine.idOf(it)]!!.options as ru.alneria.sdk.map.PolygonOptions).contours.size > 1 } }
        val centre = map.size.width / 2f to map.size.height / 2f
        tapMap(centre.first, centre.second)
        app.idle(1000)
        assertTrue(app.fragments().toString(), sheet("zone_sheet_tag") == null)
        val beyond = map.toScreen(55.7558 + 0.0202, 37.6173)
        tapMap(beyond.x, beyond.y)
        app.idleUntil { sheet("zone_sheet_tag") != null }
        app.assertNoCrash()
    }

    /** In a city the backend marks frozen (low season), the map's low-season button opens the notice. */
    @Test
    fun aFrozenCityShowsTheLowSeasonButton() {
        synchronized(app.backend.state) { app.backend.state.cities.first().availability = "Frozen" }
        startAt()
        app.idleUntil { app.koin.get<zones.ZonesApi>().getCityConfig().value.isFrozenCity }
        app.idle(600) // the button's state follows the city config
        app.tapTag("CyraNoCloseButton")
        app.idleUntil { "CyraNoFragment" in app.allFragments() }
        app.assertNoCrash()
    }

    /** The rule: in an open city the button stays hidden and a tap on it opens nothing. */
    @Test
    fun anOpenCityKeepsTheLowSeasonButtonShut() {
        startAt()
        app.idleUntil { app.koin.get<zones.ZonesApi>().getCityConfig().value.cityId == "city-1" }
        app.tapTag("CyraNoCloseButton")
        app.idle(1000)
        assertFalse(app.allFragments().toString(), "CyraNoFragment" in app.allFragments())
        app.assertNoCrash()
    }

    /**
     * With the backend's vehicles in view around the rider, the map's others label opens the nearby list,
     * which lists them; a row opens that vehicle's sheet.
     */
    @Test
    fun theOthersLabelOpensTheNearbyListWhoseRowOpensThatVehicle() {
        startAt()
        app.tapTag("MapPreviousButton")
        app.idleUntil { sheet("nearby_sheet_tag") != null }
        val around = listOf("100001", "100002", "100003")
        app.idleUntil { around.all { id -> app.allTexts().any { id in it } } }
        app.tapTag("JaldeTixTransport0")
        app.idleUntil { sheet("ixletor_tag") != null }
        val opened = sheet("ixletor_tag")!!.requireArguments().getString("ru.altavan.key.transport_id")
        assertTrue(opened.toString(), opened in around)
        app.assertNoCrash()
    }

    /** The map's scan button, with location and the camera granted: the scanner screen and its presenter. */
    private fun openScanner(): SollaTraScanPresenter {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        tapIn({ app.activity.window.decorView }, "MapQrButton")
        return app.viewModelOf(app.awaitFragment<QrScannerContainerFragment>())
    }

    /** What the camera's decoder hands the scanner: the read code, as the presenter's scanned-code event. */
    private fun SollaTraScanPresenter.read(code: String) = this(QrScannerEvent.OnQrCodeScanned(code))

    /** A vehicle's QR link read by the scanner opens that vehicle's sheet. */
    @Test
    fun aScannedVehicleCodeOpensThatVehiclesSheet() {
        openScanner().read("https://scooter.example/100002")
        app.idleUntil { sheet("ixletor_tag") != null }
        assertEquals("100002", sheet("ixletor_tag")!!.requireArguments().getString("ru.altavan.key.transport_id"))
        app.assertNoCrash()
    }

    /** A QR link to the app's own host carries the vehicle in its id parameter: the app's resolver reads it. */
    @Test
    fun aScannedAppLinkResolvesToTheVehicleInItsId() {
        app.start(signedIn = true)
        val resolved = runBlocking { app.koin.get<QrCodeResolver>().resolve("https://app.scooters-b.example/?id=12345") }
        assertEquals(ScanResult2.Transport("12345"), resolved)
        app.assertNoCrash()
    }

    /**
     * The errors: a code that is no link shows the scan error and the scanner stays; a link to a vehicle
     * the backend does not know shows the load error and closes the scanner.
     */
    @Test
    fun anUnknownCodeShowsTheErrorAndAnUnknownVehicleClosesTheScanner() {
        val scanner = openScanner()
        scanner.read("not a vehicle")
        app.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.activity.getString(ResourceIds.qr_scan_error), ShadowToast.getTextOfLatestToast())
        assertTrue(app.fragments().toString(), "QrScannerContainerFragment" in app.fragments() && sheet("ixletor_tag") == null)

        scanner.read("https://scooter.example/999999")
        app.idleUntil { ShadowToast.getTextOfLatestToast() == app.activity.getString(ResourceIds.TRANSPORT_LOAD_ERROR) }
        app.idleUntil { "QrScannerContainerFragment" !in app.fragments() }
        assertTrue(app.fragments().toString(), sheet("ixletor_tag") == null)
        app.assertNoCrash()
    }
}
