/*
 * Closed hierarchy of map markers with two variants: a plain Single marker, and a CustomMarker
 * that adds a theme, an optional text overlay and an optional internal icon, so a when over it can
 * be exhaustive.
 */
package app.map.model

/**
 * Each subclass overrides the properties declared as open val, so reading them through a MapMarker
 * reference returns the subclass values; the private ones are reachable only inside this class.
 */
sealed class MapMarker(
    open val id: String,
    open val lat: Double,
    open val lng: Double,
    private val icon: Int,
    open val cacheIconId: String,
    open val zIndex: Int,
    private val cornerIcon: Int? = null,
    open val anchor: Anchor = Anchor(),
    private val isSelected: Boolean = false,
    private val description: String = ""
) {

    /**
     * As a data class, its equality and hashCode cover every constructor property, including the
     * private isSelected and description.
     */
    data class Single(
        override val id: String,
        override val lat: Double,
        override val lng: Double,
        val icon: Int,
        override val cacheIconId: String,
        override val zIndex: Int,
        val cornerIcon: Int? = null,
        override val anchor: Anchor = Anchor(),
        private val isSelected: Boolean = false,
        private val description: String = ""
    ) : MapMarker(id, lat, lng, icon, cacheIconId, zIndex, cornerIcon, anchor, isSelected)

    /**
     * Класс позволяет реализовать кастомные маркеры.

     * @param text текстовая метка поверх маркера
     */
    data class CustomMarker protected constructor(
        override val id: String,
        override val lat: Double,
        override val lng: Double,
        val icon: Int,
        override val cacheIconId: String,
        override val zIndex: Int,
        val cornerIcon: Int? = null,
        val internalPartStyle: MapTheme2,
        val text: MapOverlay? = null,
        val internalIcon: PolylineHelper? = null,
        override val anchor: Anchor = Anchor(),
        private val isSelected: Boolean = false,
        private val description: String = ""
    ) : MapMarker(id, lat, lng, icon, cacheIconId, zIndex, cornerIcon, anchor, isSelected)
}
