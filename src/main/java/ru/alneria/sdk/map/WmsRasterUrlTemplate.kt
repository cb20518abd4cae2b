package ru.alneria.sdk.map

/**
 * Url template of a WMS raster source.
 */
data class WmsRasterUrlTemplate(val urlTemplate: String) {
    companion object
}
