/*
 * Closed set of inputs the update screen sends; each is a payload-free singleton.
 */
package app.splash2

sealed class UpdateScreenEvent {
    data object OnResume : UpdateScreenEvent()
    data object OnUpdateResultHandled : UpdateScreenEvent()
    data object OnHelpClick : UpdateScreenEvent()
    data object OnRefresh : UpdateScreenEvent()
}
