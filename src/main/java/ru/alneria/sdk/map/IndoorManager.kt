/*
 * Native handle that switches indoor mode on or off through IndoorManagerState and exposes the
 * focused building, both as a current value and as a channel.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

class IndoorManager : NativeObject {
    companion object;

    constructor(nativePtr: Long) : super(nativePtr)

    external fun setIndoorState(newState: IndoorManagerState)

    val focusedBuilding: IndoorBuilding?
        get() = this._focusedBuilding()
    val focusedBuildingChannel: StatefulChannel<IndoorBuilding?>
        get() = this._focusedBuildingChannel()

    private external fun _focusedBuilding(): IndoorBuilding?
    private external fun _focusedBuildingChannel(): StatefulChannel<IndoorBuilding?>
}
