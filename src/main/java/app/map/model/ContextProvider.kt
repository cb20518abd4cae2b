package app.map.model

import ru.alneria.sdk.Context

/**
 * Интерфейс, предоставляющий [Context] SDK 2GIS
 */
interface ContextProvider {
    /**
     * Контекст SDK 2GIS
     */
    val context: Context
}
