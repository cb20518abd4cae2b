/*
 * Sealed set of inputs handled by MideMexViewModel; its only member reports a gift package click.
 */
package app.midemex

sealed class MideMexEvent {
    data object OnGiftPackageClicked : MideMexEvent()
}
