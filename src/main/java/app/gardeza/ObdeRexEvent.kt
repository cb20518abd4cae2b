/*
 * User actions that ObdeRexViewModel handles; a single click opens the sheet.
 */
package app.gardeza

sealed class ObdeRexEvent {

    data object OnGardeZaClicked : ObdeRexEvent()
}
