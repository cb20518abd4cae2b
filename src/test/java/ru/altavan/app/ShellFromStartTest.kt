package ru.altavan.app

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import app.resources.R
import app.gps.GpsPermissionController
import app.gps.permission.GpsPermissionEvent
import app.gps.permission.GpsPermissionViewModel
import app.gpspermission.ui.GpsPermissionFragment
import backend.BackendState.Companion.obj
import enterPhone.EnterPhoneContainerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.tapText
import resources.ResourceIds
import update2.UpdateDialogs
import welcome.WelcomeContainerFragment

/** The app's shell from the app's start, signed out. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class ShellFromStartTest {
    private val app = StartedApp()
    private val application get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = app.stop()

    /** A minimum version above the app's, served by the config, stops the start at the update prompt, which opens the store. */
    @Test
    fun newerMinimumVersionShowsTheUpdatePromptThatOpensTheStore() {
        synchronized(app.backend.state) {
            app.backend.state.flags["min_app_version"] = obj("minVersionAndroid" to 999_999_999, "actualVersionAndroid" to 999_999_999)
        }
        app.start()
        app.awaitFragment<UpdateDialogs>()
        assertTrue(app.fragments().none { it == WelcomeContainerFragment::class.java.simpleName })
        app.tapText(app.activity.getString(ResourceIds.updateButton))
        app.idleUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString, store.dataString.orEmpty().isNotBlank())
    }

    /** "Go" on the welcome screen asks for location; with GPS off it asks to turn GPS on, then goes on to phone entry. */
    @Test
    fun goAsksForLocationAndGpsThenOpensPhoneEntry() {
        shadowOf(application.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.start().awaitFragment<WelcomeContainerFragment>()
        app.tapText(app.activity.getString(R.string.welcome_next))
        // The permission request goes out; the user grants it.
        val request = shadowOf(app.activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(app.fragments().none { it == EnterPhoneContainerFragment::class.java.simpleName })
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.awaitFragment<EnterPhoneContainerFragment>()
    }

    /** A location request while location is off opens the location screen; it asks for the permission and closes once GPS is on. */
    @Test
    fun locationScreenAsksForThePermissionAndClosesWhenGpsIsOn() {
        val location = shadowOf(application.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.start()
        // As the map screens ask for location.
        app.koin.get<GpsPermissionController>().requestGpsPermission()
        val screen: GpsPermissionViewModel = app.viewModelOf(app.awaitFragment<GpsPermissionFragment>())
        screen.onEvent(GpsPermissionEvent.AllowClicked(false))
        app.idleUntil { shadowOf(app.activity).lastRequestedPermission != null }
        val request = shadowOf(app.activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertTrue(app.fragments().contains(GpsPermissionFragment::class.java.simpleName))
        // The user turns GPS on: the provider change reaches the activity.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.activity.onStateChanged(true)
        app.idleUntil { GpsPermissionFragment::class.java.simpleName !in app.fragments() }
    }
}
