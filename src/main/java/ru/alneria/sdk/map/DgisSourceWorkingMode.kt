package ru.alneria.sdk.map

/**
 * Режим работы источника данных.
 */
enum class DgisSourceWorkingMode(val value: Int) {
    /**
     * Все данные тайлов загружаются по сети.
     *
     */
    ONLINE(0);

    /**
     * ONLINE carries value 0 and is the only mode declared.
     */
    companion object
}
