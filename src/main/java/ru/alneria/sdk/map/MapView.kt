package ru.alneria.sdk.map

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference
import ru.alneria.sdk.DGis
import ru.alneria.sdk.Future
import ru.alneria.sdk.Logger
import ru.alneria.sdk.ReadyFuture
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.createDefaultSource

/**
 * View для отображения картографических данных
 */
open class MapView : FrameLayout, DefaultLifecycleObserver {
    /**
     * One of the three inputs to the active check in updateMapVisibility; it is set before
     * anything else in the attach and detach callbacks.
     */
    private var attachedToWindow = false
    /**
     * Hides the render view behind the background until the first rendering finishes; it is null
     * once removed.
     */
    private var coverView: View? = null
    /**
     * Pending map creation; closed on detach and cleared by onMapReady.
     */
    private var createMapFuture: Future<ru.alneria.sdk.map.Map>? = null
    private lateinit var dgisCopyrightView: ru.alneria.sdk.map.DGisCopyrightView
    private var hideCopyrightChangedCloseable: AutoCloseable? = null
    private var interactivityChangedCloseable: AutoCloseable? = null
    private var lifecycleSubscription: AutoCloseable? = null
    /**
     * The map this view renders and closes on detach. It is always the value returned by clone()
     * on sharedMap, while callbacks receive sharedMap itself.
     */
    private var map: ru.alneria.sdk.map.Map? = null
    private var productTypeCloseable: AutoCloseable? = null
    private var renderer: ru.alneria.sdk.map.MapRenderer? = null
    private var surfaceProvider: ru.alneria.sdk.map.MapSurfaceProvider? = null
    private lateinit var surfaceView: ru.alneria.sdk.map.MapViewImpl
    private var touchEventsObserver: ru.alneria.sdk.map.TouchEventsObserver? = null
    /**
     * getMapAsync callbacks waiting for the first onMapReady; each runs once and the list is then
     * cleared.
     */
    private val readyMapCallbacks = mutableListOf<(ru.alneria.sdk.map.Map) -> Unit>()
    private var _mapTheme: ru.alneria.sdk.map.MapTheme? = null
    /**
     * Starts true, so a view without a lifecycle owner still counts as started; onStart and onStop
     * toggle it.
     */
    private var activityIsStarted: Boolean = true
    private var copyrightMargins: ru.alneria.sdk.map.MapView.Margins = ru.alneria.sdk.map.MapView.Margins(0, 0, 0, 0)
    private var copyrightInsets: ru.alneria.sdk.map.MapView.Margins = ru.alneria.sdk.map.MapView.Margins(0, 0, 0, 0)
    private var gestureRecognitionManager: ru.alneria.sdk.map.MapGestureRecognitionManager =
        MapGestureRecognitionManager()
    private val objectTappedCallbacks = mutableListOf<(ru.alneria.sdk.map.RenderedObjectInfo) -> Unit>()
    private val objectLongTouchCallbacks = mutableListOf<(ru.alneria.sdk.map.RenderedObjectInfo) -> Unit>()
    /**
     * The map given to getMapAsync callbacks and saved across state restore. It is set by the map
     * constructor, by state restore, or by the result of initMap.
     */
    private var sharedMap: ru.alneria.sdk.map.Map? = null

    /** Настройки карты */
    lateinit var mapOptions: ru.alneria.sdk.map.MapOptions
        private set

    /**
     * Возвращает [ru.alneria.sdk.StatefulChannel] с текущим значением FPS.
     * [ru.alneria.sdk.map.MapView.getMapAsync] должен быть выполнен.
     */
    val fpsChannel: StatefulChannel<ru.alneria.sdk.map.Fps>
        get() {
            // requireNotNull throws IllegalArgumentException before onMapReady has created the
            // renderer and after detach has closed it.
            requireNotNull(renderer) {
                "Map must be initialized (getMapAsync completed) before getting MapView.fpsChannel"
            }
            return requireNotNull(renderer).fpsChannel
        }

    /**
     * Целевой FPS карты.
     */
    var maxFps: ru.alneria.sdk.map.Fps? = null
        set(value) {
            // Applied at once if a renderer exists; otherwise onMapReady applies the stored value.
            field = value
            updateRendererFps()
        }

    /**
     * Целевой FPS карты в режиме энергосбережения.
     */
    var powerSavingMaxFps: ru.alneria.sdk.map.Fps? = null
        set(value) {
            // Same as maxFps: stored now, and pushed to the renderer together with maxFps.
            field = value
            updateRendererFps()
        }

    /** Тема карты */
    val mapTheme: ru.alneria.sdk.map.MapTheme
        get() = _mapTheme!!

    /**
     * Управление жестами карты.
     */
    val gestureManager: ru.alneria.sdk.map.GestureManager?
        get() = gestureRecognitionManager.gestureManager

    /** Показывать ли версию API в копирайте */
    var showApiVersionInCopyrightView: Boolean = false
        set(value) {
            field = value
            // The setter touches dgisCopyrightView, so it must not run before init has created
            // that view.
            dgisCopyrightView.setShowApiVersionInCopyrightView(value)
        }

    /** Возвращает View карты. */
    val renderView: View
        get() = surfaceView.view

    constructor(context: Context) : super(context) {
        init(ru.alneria.sdk.map.MapOptions())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val options = ru.alneria.sdk.map.MapOptions.Companion.fromAttributes(context, attrs)
        init(options, attrs)
    }

    /**
     * Конструктор для динамического создания вью компонента.
     * @param context контекст
     * @param options настройки [ru.alneria.sdk.map.MapOptions] для создания [ru.alneria.sdk.map.Map].
     */
    constructor(context: Context, options: ru.alneria.sdk.map.MapOptions) : super(context) {
        init(options)
    }

    /**
     * Конструктор для динамического создания вью компонента.
     * @param context контекст
     * @param map готовый [ru.alneria.sdk.map.Map] для отображения
     */
    constructor(context: Context, map: ru.alneria.sdk.map.Map) : super(context) {
        // Set before init so that onAttachedToWindow reuses this map instead of building a new
        // one.
        this.sharedMap = map
        init(ru.alneria.sdk.map.MapOptions())
    }

    /** @suppress */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps icon scaling in step with the system font scale; it does nothing until a map
        // exists.
        map?.setSystemFontIconSizeMultiplier(newConfig.fontScale)
    }

    /** @suppress */
    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(this, super.onSaveInstanceState())
    }

    /** @suppress */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            // Only SavedState produced by onSaveInstanceState is expected here; any other type
            // fails the cast.
            val savedState = state as SavedState
            super.onRestoreInstanceState(savedState.superState)
            // A map passed to the constructor wins over the saved one. getMap returns null if the
            // saved map is gone or invalid, and attach then builds a new map.
            if (sharedMap == null) {
                sharedMap = savedState.getMap()
            }
        }
    }

    /** @suppress */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
        if (isInEditMode) {
            return
        }
        // Reuse happens only when a shared map exists and its clone() result is valid; otherwise
        // initMap builds a new map.
        var map = (sharedMap)?.clone()
        if (map != null && !map.isValid()) {
            map = null
        }
        if (map != null) {
            this.map = map
            // Posted so onMapReady runs after attach finishes. The null check skips it if the view
            // was detached in between, since detach clears map.
            Handler(Looper.getMainLooper()).post {
                if (this.map != null) {
                    onMapReady()
                }
            }
        } else {
            initMap()
        }
        val lifecycleOwner: LifecycleOwner? = findViewTreeLifecycleOwner()
        // Without an owner the observer is never added, so activityIsStarted stays true and
        // start/stop are not tracked.
        if (lifecycleOwner == null) {
            Logger.e("LifecycleOwner was not found. MapView will not work properly")
            return
        }
        lifecycleOwner.lifecycle.addObserver(this)
        // Closed on detach so that the observer is removed from the lifecycle.
        lifecycleSubscription = AutoCloseable { lifecycleOwner.lifecycle.removeObserver(this) }
    }

    /** @suppress */
    override fun onDetachedFromWindow() {
        super<FrameLayout>.onDetachedFromWindow()
        attachedToWindow = false
        createMapFuture?.close()
        createMapFuture = null
        surfaceView.detachFromMap()
        gestureRecognitionManager.detachFromMap()
        interactivityChangedCloseable?.close()
        interactivityChangedCloseable = null
        hideCopyrightChangedCloseable?.close()
        hideCopyrightChangedCloseable = null
        productTypeCloseable?.close()
        productTypeCloseable = null
        renderer?.close()
        renderer = null
        // Runs after attachedToWindow is false and before the provider and map are closed. This
        // lets the provider be set inactive and the map marked HIDDEN while both still exist.
        updateMapVisibility()
        surfaceProvider?.close()
        surfaceProvider = null
        map?.close()
        map = null
        lifecycleSubscription?.close()
        lifecycleSubscription = null
    }

    /** @suppress */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The active check reads only this view's own visibility, though this callback also fires
        // when an ancestor's visibility changes.
        updateMapVisibility()
    }

    /** @suppress */
    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        activityIsStarted = true
        updateMapVisibility()
    }

    /** @suppress */
    override fun onStop(owner: LifecycleOwner) {
        activityIsStarted = false
        updateMapVisibility()
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * Получить [ru.alneria.sdk.map.Map].
     * Он возвращает [ru.alneria.sdk.map.Map] через колбек [callback] и нужен для взаимодействия с картой
     */
    fun getMapAsync(callback: (ru.alneria.sdk.map.Map) -> Unit) {
        if (sharedMap != null) {
            // Once a shared map is known, the callback is posted to the main thread instead of
            // being called inline. Otherwise it waits in readyMapCallbacks until onMapReady.
            Handler(Looper.getMainLooper()).post { callback(sharedMap!!) }
        } else {
            readyMapCallbacks.add(callback)
        }
    }

    /**
     * Установка колбека, вызываемого при тапе по объекту карты.
     * Выставление операции добавляет её к предыдущим вызовам (не заменяет).
     */
    fun addObjectTappedCallback(callback: (ru.alneria.sdk.map.RenderedObjectInfo) -> Unit) {
        objectTappedCallbacks.add(callback)
        // Installs or removes the object-picking wrapper depending on whether any object callbacks
        // remain.
        updateTouchEventObserver()
    }

    /** Удаление колбека из множества, вызываемых при нажатии */
    fun removeObjectTappedCallback(callback: (ru.alneria.sdk.map.RenderedObjectInfo) -> Unit) {
        objectTappedCallbacks.remove(callback)
        updateTouchEventObserver()
    }

    /**
     * Установка колбека, вызываемого при лонгтапе.
     */
    fun addObjectLongTouchCallback(callback: (ru.alneria.sdk.map.RenderedObjectInfo) -> Unit) {
        objectLongTouchCallbacks.add(callback)
        updateTouchEventObserver()
    }

    /** Удаление колбека из множества, вызываемых при лонгтапе */
    fun removeLongTouchCallback(callback: (ru.alneria.sdk.map.RenderedObjectInfo) -> Unit) {
        objectLongTouchCallbacks.remove(callback)
        updateTouchEventObserver()
    }

    /**
     * Сделать снимок карты.
     * [ru.alneria.sdk.map.MapView.getMapAsync] должен быть выполнен
     * @param copyrightPosition положение копирайтов на снимке
     */
    fun takeSnapshot(
        copyrightPosition: ru.alneria.sdk.map.Alignment = ru.alneria.sdk.map.Alignment.BOTTOM_RIGHT
    ): Future<ru.alneria.sdk.map.ImageData> {
        val r = renderer
        // checkNotNull throws IllegalStateException until onMapReady has created the renderer.
        checkNotNull(r) { "DGis MapRenderer must be ready" }
        return r.takeSnapshot(copyrightPosition)
    }

    /** Установка темы карты. */
    fun setTheme(theme: ru.alneria.sdk.map.MapTheme) {
        // Stored even without a map; onMapReady applies mapTheme once the map exists.
        this._mapTheme = theme
        val m = map
        if (m != null) {
            m.setTheme(theme)
        }
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        // The cover mirrors each background change so the area it covers matches until it is
        // removed.
        coverView?.setBackgroundResource(resId)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        coverView?.setBackgroundColor(color)
    }

    /** @suppress */
    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
        coverView?.setBackground(background)
    }

    /** Установка расположения копирайтов.*/
    fun setCopyrightGravity(gravity: Int) {
        // Only the horizontal part of gravity picks the layout direction: left or start alignment
        // gives RTL and anything else gives LTR. The full gravity value still goes into the layout
        // params.
        when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.START, Gravity.LEFT -> dgisCopyrightView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            else -> dgisCopyrightView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        }

        val layoutParams = dgisCopyrightView.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.gravity = gravity
        dgisCopyrightView.setLayoutParams(layoutParams)
    }

    /**
     * Установка отступов копирайтов.
     * Значения в пикселах.
     * По умолчанию все отступы равны 0.
     */
    fun setCopyrightMargins(
        left: Int, top: Int, right: Int, bottom: Int
    ) {
        // Replaces all four margins. Each final margin is the inset plus this value; for example,
        // a bottom inset of 48 and a margin of 16 give 64.
        this.copyrightMargins = ru.alneria.sdk.map.MapView.Margins(left, top, right, bottom)
        updateCopyrightMargins()
    }

    /** Подключить свой движок распознавания жестов по карте */
    fun useCustomGestureRecognitionEngine(
        customGestureRecognitionEngine: ru.alneria.sdk.map.MapGestureRecognitionEngine
    ) {
        gestureRecognitionManager.useCustomGestureRecognitionEngine(customGestureRecognitionEngine)
    }

    /** Воспользоваться движком распознавания жестов по-умолчанию */
    fun useDefaultGestureRecognitionEngine() {
        gestureRecognitionManager.useDefaultGestureRecognitionEngine()
    }

    /**
     * Установка колбека для обработки тапа по линку в копирайтах
     */
    fun setUriOpener(uriOpener: (url: String) -> Unit) {
        dgisCopyrightView.setUriOpener(uriOpener)
    }

    /** Установка TouchEventsObserver, позволяющего следить за состоянием touch-событий */
    fun setTouchEventsObserver(touchEventsObserver: ru.alneria.sdk.map.TouchEventsObserver?) {
        // Setting the same observer again changes nothing.
        if (this.touchEventsObserver == touchEventsObserver) {
            return
        }
        this.touchEventsObserver = touchEventsObserver
        updateTouchEventObserver()
    }

    /** Ожидание загрузки карты; без рендерера сразу завершается с false. */
    internal fun waitForLoading(): Future<Boolean> {
        return renderer?.waitForLoading() ?: ReadyFuture(false)
    }

    private fun init(options: ru.alneria.sdk.map.MapOptions, attrs: AttributeSet? = null) {
        val cover = View(context)
        this.coverView = cover
        addView(cover, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        this.mapOptions = options

        // Without an explicit theme, system night mode picks "night" or "day" and the matching
        // default loading background.
        val mapTheme = options.mapTheme
            ?: run {
                val nightMode = resources.configuration.nightMode
                ru.alneria.sdk.map.MapTheme(
                    if (nightMode) "night" else "day",
                    if (nightMode) {
                        ru.alneria.sdk.map.MapTheme.defaultDarkTheme.loadingBackground
                    } else ru.alneria.sdk.map.MapTheme.defaultTheme.loadingBackground
                )
            }

        this._mapTheme = mapTheme

        // A background from XML was applied during super construction, while coverView was still
        // null, so it is copied to the cover here. Otherwise the theme's loading colour is set,
        // and the override applies it to both views.
        if (!setBackgroundAttributeColor(attrs)) {
            setBackgroundColor(this.mapTheme.loadingBackground.argb)
        }

        // SURFACE mode uses a SurfaceView; any other mode uses a TextureView.
        val createdSurfaceView = if (options.renderMode === ru.alneria.sdk.map.MapRenderMode.SURFACE) {
            ru.alneria.sdk.map.MapSurfaceView(context)
        } else {
            ru.alneria.sdk.map.MapTextureView(context)
        }
        this.surfaceView = createdSurfaceView

        addView(surfaceView.view, 0)

        this.dgisCopyrightView = ru.alneria.sdk.map.DGisCopyrightView(context)
        addView(dgisCopyrightView)


        setCopyrightGravity(Gravity.BOTTOM or Gravity.END)

        ViewCompat.setOnApplyWindowInsetsListener(dgisCopyrightView) { view, insets ->
            onApplyCopyrightWindowInsets(view, insets)
        }

        showApiVersionInCopyrightView = false

        // The renderer is still null here, so these assignments only store values that onMapReady
        // later applies.
        maxFps = options.maxFps
        powerSavingMaxFps = options.powerSavingMaxFps
    }

    private fun onApplyCopyrightWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // When no sides are configured, all sides are used. Sides outside the mask keep their
        // previous value, which starts at 0, and a mask with none of the sides leaves the margins
        // untouched.
        val insetsSidesMask = mapOptions.copyrightInsetsSides ?: CopyrightInsetsSide.all()
        if (insetsSidesMask and CopyrightInsetsSide.all() != 0) {
            val l = insets.systemWindowInsetLeft
            val t = insets.systemWindowInsetTop
            val r = insets.systemWindowInsetRight
            val b = insets.systemWindowInsetBottom

            if (insetsSidesMask and CopyrightInsetsSide.LEFT.value != 0) {
                copyrightInsets.left = l
            }
            if (insetsSidesMask and CopyrightInsetsSide.TOP.value != 0) {
                copyrightInsets.top = t
            }
            if (insetsSidesMask and CopyrightInsetsSide.RIGHT.value != 0) {
                copyrightInsets.right = r
            }
            if (insetsSidesMask and CopyrightInsetsSide.BOTTOM.value != 0) {
                copyrightInsets.bottom = b
            }
            updateCopyrightMargins()
        }
        // Insets are returned as received.
        return insets
    }

    private fun updateCopyrightMargins() {
        val copyrightView = dgisCopyrightView
        val layoutParams = copyrightView.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.setMargins(
            /* left = */ copyrightInsets.left + copyrightMargins.left,
            /* top = */ copyrightInsets.top + copyrightMargins.top,
            /* right = */ copyrightInsets.right + copyrightMargins.right,
            /* bottom = */ copyrightInsets.bottom + copyrightMargins.bottom
        )
        copyrightView.setLayoutParams(layoutParams)
    }

    private fun initMap() {
        val sdkContext = DGis.context()
        val mapBuilder = ru.alneria.sdk.map.MapBuilder()

        // Missing sources are filled with the default source and written back into mapOptions.
        if (this.mapOptions.sources == null) {
            this.mapOptions.sources = listOf(createDefaultSource(sdkContext))
        }
        for (source in requireNotNull(this.mapOptions.sources)) {
            mapBuilder.addSource(source)
        }

        mapBuilder.setDevicePpi(
            DevicePpi(resources.displayMetrics.densityDpi.toFloat()),
            DeviceDensity(resources.displayMetrics.density)
        )

        mapBuilder.setAttribute("theme", AttributeValue(mapTheme.name))
        mapBuilder.setSystemFontIconSizeMultiplier(resources.configuration.fontScale)
        // Only a plain colour background is passed to the map; other drawables are ignored.
        val bg = background
        if (bg is ColorDrawable) {
            val argb = bg.color
            mapBuilder.setBackgroundColor(Color(argb))
        }

        var styleFileRef = this.mapOptions.styleFile
        if (styleFileRef != null) {
            mapBuilder.setStyle(sdkContext, styleFileRef)
        }

        val position = this.mapOptions.position
        mapBuilder.setPosition(position)
        mapBuilder.setAttributes(this.mapOptions.mapAttributes)

        this.mapOptions.fontIconSizeMultiplier?.let {
            mapBuilder.setFontIconSizeMultiplier(it.toFloat())
        }

        this.mapOptions.graphicsPreset?.let {
            mapBuilder.setGraphicsPreset(it)
        }

        val future = mapBuilder.createMap(sdkContext)
        // On success, sharedMap keeps the created map and this view renders the result of clone().
        // Failures are only logged by MapViewInitMapClosure4x2.
        future.onComplete({ result ->
            sharedMap = result
            this.map = result.clone()
            onMapReady()
        }, MapViewInitMapClosure4x2)
        // Stored so that detach can close it; onMapReady clears it.
        this.createMapFuture = future
    }

    private fun onMapReady() {
        this.createMapFuture = null

        val map = this@MapView.map
        checkNotNull(map) { "there is no map available" }

        val camera = map.camera
        // The camera size is set only once the view has been laid out, and use closes the camera
        // handle afterwards.
        camera.use { camera ->
            if (width > 0 && height > 0) {
                val screenSize = ScreenSize(width, height)
                camera.size = screenSize
            }
        }

        val s = MapSurfaceProvider.get(map)
        this.surfaceProvider = s

        val renderer = MapRenderer.create(map)
        this.renderer = renderer

        updateRendererFps()

        gestureRecognitionManager.attachToMap(map)

        // If the render view already holds a surface, attachToMap hands it to the new provider
        // now.
        surfaceView.attachToMap(s, gestureRecognitionManager)

        // Applies the current active state to the new provider and map.
        updateMapVisibility()

        map.setTheme(mapTheme)

        map.setSystemFontIconSizeMultiplier(resources.configuration.fontScale)

        interactivityChangedCloseable = map.interactiveChannel.connect { isInteractive ->
            dgisCopyrightView.setInteractive(isInteractive)
        }
        hideCopyrightChangedCloseable = map.hideCopyrightChannel.connect { hideCopyright ->
            dgisCopyrightView.setHideDgisLogo(hideCopyright)
        }
        productTypeCloseable = map.productTypeChannel.connect { type ->
            dgisCopyrightView.setProductType(type)
        }

        // Callbacks receive sharedMap, not the view's own map; both reuse and creation set it
        // before onMapReady runs.
        val returnMap = checkNotNull(sharedMap) { "map cannot be returned" }

        // Queued callbacks run once and are then dropped. Later getMapAsync calls take the posting
        // path, since sharedMap is set by now.
        for (callback in readyMapCallbacks) {
            callback(returnMap)
        }
        readyMapCallbacks.clear()

        // The cover is removed after the first rendering completes, and also on error so the map
        // is not left hidden.
        renderer.waitForRendering()
            .onComplete(
                {
                    removeView(coverView)
                    coverView = null
                },
                { throwable ->
                    Logger.e("MapView.waitForRendering error:", throwable)
                    removeView(coverView)
                    coverView = null
                }
            )
    }

    private fun setBackgroundAttributeColor(attrs: AttributeSet?): Boolean {
        val a = context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.background)
        )
        val index = 0
        var result = false
        // The result reports whether android:background was given in the attributes.
        if (a.hasValue(index)) {
            coverView?.background = this.background
            result = true
        }
        a.recycle()
        return result
    }

    private fun updateMapVisibility() {
        // Active only when the lifecycle is started, the view is attached and its own visibility
        // is VISIBLE. For example, a stopped lifecycle gives HIDDEN even while the view is
        // attached and visible.
        val active = activityIsStarted && attachedToWindow && visibility == VISIBLE
        surfaceProvider?.setActive(active)

        // The provider and map may both be null before onMapReady and after detach.
        val m = map ?: return
        val state = if (active) {
            ru.alneria.sdk.map.MapVisibilityState.VISIBLE
        } else {
            ru.alneria.sdk.map.MapVisibilityState.HIDDEN
        }
        m.mapVisibilityState = state
    }

    private fun updateTouchEventObserver() {
        // With no object callbacks left, the user observer is installed directly, replacing any
        // wrapper.
        if (objectTappedCallbacks.isEmpty() && objectLongTouchCallbacks.isEmpty()) {
            gestureRecognitionManager.touchEventsObserver = touchEventsObserver
            return
        }

        val current = gestureRecognitionManager.touchEventsObserver
        // The wrapper reads touchEventsObserver on each event, so swapping the user observer needs
        // no new wrapper. For example, calling setTouchEventsObserver(B) while a wrapper is
        // installed returns here, and the next tap still reaches B.
        if (current != null && current != touchEventsObserver) {
            // a wrapping observer is already set
            return
        }

        // The wrapper forwards every event to the user observer and also looks up the map object
        // under taps and long touches.
        gestureRecognitionManager.touchEventsObserver = (object : TouchEventsObserver {
            override fun onTap(screenPoint: ScreenPoint) {
                touchEventsObserver?.onTap(screenPoint)
                callMapObjectCallbacks(screenPoint, objectTappedCallbacks)
            }

            override fun onLongTouch(screenPoint: ScreenPoint) {
                touchEventsObserver?.onLongTouch(screenPoint)
                callMapObjectCallbacks(screenPoint, objectLongTouchCallbacks)
            }

            override fun onDragBegin(data: DragBeginData) {
                touchEventsObserver?.onDragBegin(data)
            }

            override fun onDragMove(weightedScreenPoint: ScreenPoint) {
                touchEventsObserver?.onDragMove(weightedScreenPoint)
            }

            override fun onDragEnd() {
                touchEventsObserver?.onDragEnd()
            }
        })
    }

    private fun callMapObjectCallbacks(
        screenPoint: ScreenPoint,
        callbacks: List<(ru.alneria.sdk.map.RenderedObjectInfo) -> Unit>
    ) {
        val m = map ?: return

        // The lookup uses a pick radius of 1.0. The callbacks run only if an object was found,
        // because the closure ignores a null result.
        val pickRadius = ScreenDistance(1.0f)
        val future =
            m.getMapObject(screenPoint, pickRadius)
        future.onResult(MapViewCallMapObjectCallbacksClosure(callbacks))
    }

    private fun updateRendererFps() {
        renderer?.setMaxFps(maxFps, powerSavingMaxFps)
    }

    /**
     * Fields are mutable so insets can be updated one side at a time.
     */
    private data class Margins (
        var left: Int = 0,
        var top: Int = 0,
        var right: Int = 0,
        var bottom: Int = 0
    )

    /**
     * Only the map id goes into the parcel. The Map itself stays in a process-wide weak map keyed
     * by that id, so restore finds it only within the same process while it is still referenced
     * and valid.
     */
    private class SavedState : View.BaseSavedState {
        constructor(mapView: ru.alneria.sdk.map.MapView, superState: Parcelable?) : super(superState) {
            val map = mapView.map
            val sharedMap = mapView.sharedMap
            // Both maps must exist; otherwise mapId keeps its default of 0.
            if (map != null && sharedMap != null) {
                val mapId = map.id
                this.mapId = mapId
                // The key is the id of the rendered map, but the stored value is sharedMap.
                maps[mapId] = WeakReference(sharedMap)
            }
        }

        private constructor(parcel: Parcel) : super(parcel) {
            this.mapId = MapId(parcel.readInt())
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(mapId.value)
        }

        fun getMap(): ru.alneria.sdk.map.Map? {
            val ref = maps[mapId]
            if (ref != null) {
                val map = ref.get()
                // A collected or invalid map yields null.
                if (map?.isValid() == true) {
                    return map
                }
            }
            return null
        }

        private var mapId: MapId = MapId(0)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(parcel: Parcel): ru.alneria.sdk.map.MapView.SavedState {
                        return ru.alneria.sdk.map.MapView.SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<ru.alneria.sdk.map.MapView.SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
            // Shared by all instances; the entries are weak references, so they do not keep maps
            // alive.
            private val maps = mutableMapOf<MapId, WeakReference<ru.alneria.sdk.map.Map>>()
        }

    }
}
