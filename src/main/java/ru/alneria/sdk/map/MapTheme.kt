package ru.alneria.sdk.map

/**
 * Класс, описывающий тему карты.
 *
 * @property name - значение атрибута карты "theme".
 * @property loadingBackground - цвет фона до загрузки карты и подгрузки тайлов
 */
data class MapTheme(val name: String, val loadingBackground: Color) {

    /**
     * Colours are RGB components; the theme names match the map "theme" attribute values.
     */
    companion object {

        /** Стандартная светлая тема */
        @JvmStatic
        val defaultTheme = MapTheme("day", Color(0xF5, 0xF2, 0xE0))

        /** Стандартная темная тема */
        @JvmStatic
        val defaultDarkTheme = MapTheme("night", Color(0x1C, 0x22, 0x2B))

    }

}
