package app.map.model

/**
 * Текстовая метка маркера
 */
abstract class MapOverlay
