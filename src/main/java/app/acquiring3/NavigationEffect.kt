/*
 * Navigation commands: idle, open a bank redirect URL, show the map, or return to the entry point.
 */
package app.acquiring3

sealed class NavigationEffect {
  class Idle : NavigationEffect()
  data class OpenBankRedirectUrl(val bankRedirectUrl: String) : NavigationEffect()
  data object ShowMapScreen : NavigationEffect()
  data object ReturnToEntryPoint : NavigationEffect()
}
