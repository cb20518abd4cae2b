package ru.altavan.app.presentation

/**
 * Events the screen sends to its view model, covering lifecycle steps, splash and GPS changes.
 */
public sealed class ScreenEvent {
    public data class OnInitData(
        val isSavedInstanceState: Boolean
    ) : ScreenEvent()

    public data object OnStart : ScreenEvent()

    public data object OnSplashShown : ScreenEvent()

    /**
     * Both flags travel together, so a handler can tell a disabled provider apart from a denied
     * permission.
     */
    public data class OnGpsStateChange(
        val isProviderEnabled: Boolean,
        val isPermissionGranted: Boolean
    ) : ScreenEvent()

    public data object OnStop : ScreenEvent()

    public data object OnResume : ScreenEvent()

    public data object OnPause : ScreenEvent()
}
