/*
 * Two indoor modes, each carrying the integer given to IndoorManager.setIndoorState.
 */
package ru.alneria.sdk.map

enum class IndoorManagerState(val value: Int) {
    DISABLED(0),
    ENABLED(1);

    companion object
}
