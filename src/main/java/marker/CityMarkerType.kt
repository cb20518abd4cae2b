package marker

/** The city icon: a plain dot, or a bubble with the city's name (large-pin zoom). */
enum class CityMarkerType {
    CITY_MARKER_AVAILABLE,
    CITY_BUBBLE_AVAILABLE,
}
