package ru.altavan.feature_main_screen.map.impl.city.domain.entity

sealed class City private constructor(open val id: String) {
    /** Город под нашим приложением присутствует */
    data class AccurateCity(override val id: String): City(id)
    /**
     * NA shares the empty id with NoCity, so compare the object itself, not the id, to tell them
     * apart.
     */
    data object NA: City("")
    /** Наше приложение отсутствует в городе */
    data object NoCity: City("")
}
