package ru.alneria.sdk.androidauto

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface

import androidx.car.app.AppManager
import androidx.car.app.Session
import androidx.car.app.SurfaceCallback
import androidx.car.app.SurfaceContainer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import ru.alneria.sdk.DGis
import ru.alneria.sdk.map.AttributeValue
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapOptions
import ru.alneria.sdk.map.MapTheme
import ru.alneria.sdk.map.setAttribute

public abstract class AndroidAutoMapSession(
    private val mapOptions: MapOptions,
) : Session() {
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + AndroidAutoExceptionHandler(CoroutineExceptionHandler)
    )
    /**
     * [AutoCloseable]s after [Map] successful creation
     */
    private var mapAutoCloseables: List<AutoCloseable> = emptyList()

    /**
     * [Map] creation [AutoCloseable]
     */
    private var createMapAutoCloseable: AutoCloseable? = null

    internal lateinit var copyright: Copyright

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            val copyright = Copyright(carContext)
            scope.launch {
                copyright.copyrightBitmap.collect {
                    checkMainThread()
                    renderer?.setCopyright(
                        this@AndroidAutoMapSession.copyright.copyrightBitmap.value,
                        this@AndroidAutoMapSession.copyright.rendererPosition.value
                    )
                }
            }
            scope.launch { collectRendererPosition(copyright, this@AndroidAutoMapSession) }
            this@AndroidAutoMapSession.copyright = copyright
            carContext.getCarService(AppManager::class.java)
                .setSurfaceCallback(surfaceCallback)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            checkMainThread()
            // If the map already exists, starting the session shows it; a map created later is
            // shown by onMapReadyCallback checking the STARTED state instead.
            mapContainer?.let(::setMapVisible)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            checkMainThread()
            mapContainer?.let(::setMapHidden)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            checkMainThread()
            // Surfaces and renderer are released first, so destroyMapSurface still gets the map
            // container before releaseMap destroys the map and clears it.
            releaseSurfacesAndRenderer()
            releaseMap()
            scope.cancel()
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Called when surface available and initialized
     *
     * @param surface available surface
     * @param width width of the surface
     * @param height height of the surface
     */
    open fun onSurfaceAvailable(surface: Surface, width: Int, height: Int) {}

    /**
     * Called when surface stable area changes
     */
    open fun onSurfaceStableAreaChanged(stableArea: Rect) {}

    /**
     * Called when surface visible area changes
     */
    open fun onSurfaceVisibleAreaChanged(visibleArea: Rect) {}

    /**
     * Called when surface destroyed
     *
     * @param surface the destroyed surface
     */
    open fun onSurfaceDestroyed(surface: Surface) {}

    /**
     * @param x click x coordinate
     * @param y click y coordinate
     */
    open fun onSurfaceClicked(x: Float, y: Float) {}

    /**
     * Called when SDK can successfully create [Map]
     *
     * @param map [Map]
     */
    open fun onMapReady(map: Map) {}

    /**
     * Called when SDK can't create [Map].
     */
    open fun onMapReadyException(exception: Exception) {}

    private val surfaceCallback = object : SurfaceCallback {
        override fun onSurfaceAvailable(container: SurfaceContainer) {
            checkMainThread()
            // A repeated notification for the same container, or one without a surface, is ignored
            // so the running renderer is not rebuilt.
            if (this@AndroidAutoMapSession.surfaceContainer == container || container.surface == null) return
            // Any previous renderer and its surfaces are torn down before the new container is
            // adopted.
            releaseSurfacesAndRenderer()
            surfaceContainer = container
            copyright.screenSize = Size(container.width, container.height)
            // The renderer reports its input surfaces through rendererCallback, posted on a
            // main-looper handler.
            renderer = GLESRenderer(
                glesVersion = 2,
                surface = container.surface!!,
                initialSurfaceSize = Size(container.width, container.height),
                callback = rendererCallback,
                handler = Handler(Looper.getMainLooper())
            ).apply {
                setCopyright(copyright.copyrightBitmap.value, copyright.rendererPosition.value)
            }

        }

        override fun onSurfaceDestroyed(container: SurfaceContainer) {
            checkMainThread()
            releaseSurfacesAndRenderer()
        }

        override fun onVisibleAreaChanged(visibleArea: Rect) {
            onSurfaceVisibleAreaChanged(visibleArea)
        }

        override fun onStableAreaChanged(stableArea: Rect) {
            onSurfaceStableAreaChanged(stableArea)
        }

        override fun onScroll(distanceX: Float, distanceY: Float) {
            checkMainThread()
            mapContainer?.map?.let { scrollMap(it, distanceX, distanceY) }
        }

        override fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
            checkMainThread()
            // A zero or negative scale factor is dropped before it reaches scaleMap.
            if(scaleFactor <= 0.0f) return
            mapContainer?.map?.let { scaleMap(it, focusX, focusY, scaleFactor) }
        }

        override fun onClick(x: Float, y: Float) {
            checkMainThread()
            // Clicks reach the subclass only after the map has been created.
            mapContainer?.let { onSurfaceClicked(x, y) }
        }
    }

    /**
     * Surface 0 becomes the map's drawing target and surface 1 goes to the subclass through
     * onSurfaceAvailable; both use the host container's size. Any other surface count fails the
     * check.
     */
    private val rendererCallback = object : GLESRenderer.Callback {
        override fun onInputSurfacesReady(surfaces: List<Surface>) {
            checkMainThread()
            check(surfaces.size == 2)
            mapSurface = surfaces[0]
            userSurface = surfaces[1]
            onSurfaceAvailable(
                userSurface!!,
                surfaceContainer!!.width,
                surfaceContainer!!.height
            )
            // The map gets its own container that wraps mapSurface but keeps the host's width,
            // height and dpi.
            val surfaceContainer = SurfaceContainer(
                mapSurface,
                surfaceContainer!!.width,
                surfaceContainer!!.height,
                surfaceContainer!!.dpi
            )
            try {
                // After a host surface change, the existing map is moved to the new map surface
                // instead of being created again.
                if (mapContainer != null) {
                    // just recreate map surface because map was already created
                    setMapSurface(mapContainer!!, surfaceContainer)
                    return
                }
                // The returned closeable is kept so releaseMap can close a creation that is still
                // pending.
                createMapAutoCloseable = createAndInitMap(
                    DGis.context(),
                    mapOptions,
                    surfaceContainer,
                    onMapReadyCallback,
                    onMapErrorCallback
                )
            } catch (e: Exception) {
                // map was not initialized therefore there is no mapSurface and mapContainer
                onMapReadyException(e)
            }
        }

        override fun onRenderException(exception: Exception) {
        }

        override fun onInputSurfacesReadyException(exception: Exception) {
            checkMainThread()
            onMapReadyException(exception)
        }
    }

    internal var renderer: GLESRenderer? = null

    private var surfaceContainer: SurfaceContainer? = null

    private var mapSurface: Surface? = null

    private var userSurface: Surface? = null

    private var mapContainer: MapContainer? = null

    /**
     * Runs once the map is created. If the renderer surfaces were released meanwhile, leaving
     * mapSurface null, destroyMapSurface is called on the new container straight away. The channel
     * subscriptions are stored for releaseMap to close, and any exception from these steps goes to
     * onMapReadyException.
     */
    private val onMapReadyCallback: (MapContainer) -> Unit = { container ->
        checkMainThread()
        try {
            if (mapSurface == null) destroyMapSurface(container)
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) setMapVisible(container)
            mapContainer = container
            mapAutoCloseables = listOf(
                container.map.hideCopyrightChannel.connect(CopyrightVisibilityCallback(this@AndroidAutoMapSession)),
                container.map.productTypeChannel.connect(CopyrightProductTypeCallback(this@AndroidAutoMapSession))
            )
            onMapReady(container.map)
        } catch (e: Exception) {
            onMapReadyException(e)
        }
    }

    private val onMapErrorCallback: (Exception) -> Unit = {
        checkMainThread()
        onMapReadyException(it)
    }

    private fun releaseMap() {
        createMapAutoCloseable?.close()
        createMapAutoCloseable = null
        mapAutoCloseables.forEach { it.close() }
        mapAutoCloseables = emptyList()
        mapContainer?.let(::destroyMap)
        mapContainer = null
    }

    /**
     * The render thread is joined before any surface is released. The subclass gets
     * onSurfaceDestroyed before its userSurface is released, and the host surface is released
     * last.
     */
    private fun releaseSurfacesAndRenderer() {
        renderer?.releaseAndJoinRenderThread()
        renderer = null
        userSurface?.let { onSurfaceDestroyed(it) }
        userSurface?.release()
        userSurface = null
        mapContainer?.let(::destroyMapSurface)
        mapSurface?.release()
        mapSurface = null
        surfaceContainer?.surface?.release()
        surfaceContainer = null
    }

    /**
     * Throws IllegalStateException with this message when the current thread's looper is not the
     * main looper.
     */
    internal fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "This code must run on the main thread." }
    }

    /**
     * change copyright position on the screen
     */
    fun setCopyrightPosition(position: CopyrightPosition) {
        copyright.position = position
    }

    fun setTheme(theme: MapTheme) {
        // Does nothing until the map exists. The theme's name is sent as the "theme" attribute,
        // and a theme set before the map exists is not kept.
        mapContainer?.map?.setAttribute("theme", AttributeValue(theme.name))
    }
}
