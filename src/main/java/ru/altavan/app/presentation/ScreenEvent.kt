/*
 * Defines the closed set of screen events, so an exhaustive when over ScreenEvent must handle each
 * one; only InitData and GpsStateChange carry data.
 */
package ru.altavan.app.presentation

public sealed class ScreenEvent {
    public data class InitData(
        val isSavedInstanceState: Boolean
    ) : ScreenEvent()

    public data object Start : ScreenEvent()

    public data object SplashShown : ScreenEvent()

    public data class GpsStateChange(
        val isProviderEnabled: Boolean,
        val isPermissionGranted: Boolean
    ) : ScreenEvent()

    public data object Stop : ScreenEvent()

    public data object Resume : ScreenEvent()

    public data object Pause : ScreenEvent()
}
