/*
 * Splash screen inputs: initial data load, help, refresh, and update result handled.
 */
package splash2

sealed class SplashEvent {
    data object OnInitData : SplashEvent()
    data object OnHelpClicked : SplashEvent()
    data object OnRefreshClicked : SplashEvent()
    data object OnUpdateResultHandled : SplashEvent()
}
