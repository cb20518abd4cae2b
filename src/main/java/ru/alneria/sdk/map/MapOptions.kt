package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.getStringOrThrow
import ru.alneria.sdk.DGis
import ru.alneria.sdk.File
import ru.alneria.sdk.Resources2
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

class MapOptions {
    /**
     * Стартовая позиция камеры
     */
    var position: CameraPosition = CameraPosition(GeoPoint(0.0, 0.0), Zoom(0f))
    /**
     * Тема карты
     */
    @JvmName("setTheme")
    fun setTheme(theme: MapTheme) {
        mapTheme = theme
    }
    internal var mapTheme: MapTheme? = null
    /**
     * Множитель размера фонтовых иконок
     */
    var fontIconSizeMultiplier: Float? = null
    /**
     * Стороны экрана в которых будет расположена пиктограмма с информацией об авторских правах
     */
    var copyrightInsetsSides: Int? = null
    /**
     * Файл стиля карты
     */
    var styleFile: File? = null
    var sources: List<Source>? = null
    val mapAttributes : MutableMap<String, AttributeValue> = mutableMapOf()
    /**
     * Графический preset
     */
    var graphicsPreset: GraphicsPreset? = null
    /**
     * Максимум кадров в секунду.
     */
    var maxFps: Fps? = null
    /**
     * Максимум кадров в секунду при включенном энергосберегающем режиме.
     */
    var powerSavingMaxFps: Fps? = null
    /**
     * Вид поверхности OpenGL
     */
    var renderMode: MapRenderMode = MapRenderMode.SURFACE
        set(value) {
            field = value

            // TEXTURE mode gets a 60 fps limit only when no maxFps was chosen. An existing limit
            // is kept, and switching back to SURFACE does not clear it.
            if (value == MapRenderMode.TEXTURE && maxFps == null) {
                maxFps = Fps(60)
            }
        }

    companion object {
        @JvmStatic
        fun fromAttributes(context: Context, attrs: AttributeSet): MapOptions {
            val mapOptions = MapOptions()
            // Destructuring gives target, zoom, tilt and bearing of the default position, used
            // below as per-attribute fallbacks.
            val (cameraTarget, cameraZoom, cameraTilt, cameraBearing) = mapOptions.position

            // The TypedArray must be released with recycle once all reads are done, which happens
            // just before returning.
            val ta = context.theme.obtainStyledAttributes(
                attrs,
                Resources2.styleable.DGisMapView,
                0, 0
            )
            // Coordinates are read as Float and widened to Double, so the target carries Float
            // precision.
            val cameraTargetLatitude = ta.getFloat(
                Resources2.styleable.DGisMapView_dgis_cameraTargetLat,
                cameraTarget.latitude.value.toFloat()
            )
            val cameraTargetLongitude = ta.getFloat(
                Resources2.styleable.DGisMapView_dgis_cameraTargetLng,
                cameraTarget.longitude.value.toFloat()
            )
            val target = GeoPoint(cameraTargetLatitude.toDouble(), cameraTargetLongitude.toDouble())

            val zoom = ta.getFloat(Resources2.styleable.DGisMapView_dgis_cameraZoom, cameraZoom.value)

            val tilt = ta.getFloat(Resources2.styleable.DGisMapView_dgis_cameraTilt, cameraTilt.value)

            val bearing = ta.getFloat(
                Resources2.styleable.DGisMapView_dgis_cameraBearing,
                cameraBearing.value.toFloat()
            )

            // The position is replaced as a whole because each component is read separately from
            // XML.
            mapOptions.position = CameraPosition(
                target,
                Zoom(zoom),
                Tilt(tilt),
                Bearing(bearing.toDouble())
            )

            // The hasValue check keeps the multiplier null when the attribute is absent instead of
            // storing the 1.0 fallback.
            if (ta.hasValue(Resources2.styleable.DGisMapView_dgis_fontIconSizeMultiplier)) {
                mapOptions.fontIconSizeMultiplier = ta.getFloat(
                    Resources2.styleable.DGisMapView_dgis_fontIconSizeMultiplier,
                    1.0F)
            }

            if (ta.hasValue(Resources2.styleable.DGisMapView_dgis_copyrightInsetsSides)) {
                mapOptions.copyrightInsetsSides = ta.getInt(
                    Resources2.styleable.DGisMapView_dgis_copyrightInsetsSides,
                    0)
            }

            // The asset name is resolved through DGis.context() rather than the context argument.
            // A missing attribute leaves styleFile null.
            ta.getString(Resources2.styleable.DGisMapView_dgis_styleAsset)?.let {
                mapOptions.styleFile = File.fromAsset(DGis.context(), it)
            }

            // This assignment goes through the setter, so TEXTURE read from XML also sets maxFps
            // to 60, since maxFps is never read here.
            mapOptions.renderMode = ta.getEnum(
                Resources2.styleable.DGisMapView_dgis_renderMode,
                mapOptions.renderMode
            )

            // A theme is built only when the attribute is present. "night" picks the dark default
            // background; any other string picks the light one.
            if (ta.hasValue(Resources2.styleable.DGisMapView_dgis_theme)) {
                val mapThemePref = ta.getStringOrThrow(Resources2.styleable.DGisMapView_dgis_theme)
                val defaultBgColor = if (mapThemePref == "night")
                    MapTheme.defaultDarkTheme.loadingBackground
                    else
                    MapTheme.defaultTheme.loadingBackground
                // This is a second TypedArray that reads only android:background from the same
                // attributes, at index 0. An explicit background overrides the theme default.
                val tb = context.theme.obtainStyledAttributes(
                    attrs,
                    intArrayOf(android.R.attr.background),
                    0, 0
                )
                val bgColor = tb.getColor(0, defaultBgColor.argb)
                mapOptions.mapTheme = MapTheme(mapThemePref, Color(bgColor))
                tb.recycle()
            }

            ta.recycle()

            return mapOptions
        }
    }

}
