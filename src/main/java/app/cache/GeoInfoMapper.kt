/*
 * Converts geo.GeoInfo, imported as SourceGeoInfo, into app.geo.GeoInfo by delegating to the
 * toHeaderInfo extension.
 */
package app.cache

import app.geo.GeoInfo
import app.mapper.toHeaderInfo
import geo.GeoInfo as SourceGeoInfo

/**
 * Mapper for GeoInfo
 */
internal object GeoInfoMapper : (SourceGeoInfo) -> app.geo.GeoInfo {
    override fun invoke(original: SourceGeoInfo): app.geo.GeoInfo = original.toHeaderInfo()
}
