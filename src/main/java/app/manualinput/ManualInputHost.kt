package app.manualinput

import qrscan.StationId

/**
 * Интерфейс для получения введенного идентификатора/номера.
 */
public interface ManualInputHost {
    /**
     * Called with the entered number once the user submits it.
     */
    public fun onIdentifier(identifier: StationId)
}
