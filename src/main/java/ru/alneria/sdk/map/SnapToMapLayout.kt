/*
 * Places child views over the map so that each one follows a geographic point as the camera moves.
 * On attach it finds the enclosing MapView, waits for the map, keeps its camera and subscribes to
 * camera position changes. Each change marks every child for repositioning and requests layout.
 * onLayout projects each child's position to the screen and moves the child only through
 * translation. On detach, the camera and the subscription are closed.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import util.AutoCloseables
import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * Оболчка для детей, позволяющая располагать View на карте. Должна находиться внутри MapView
 */
class SnapToMapLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    /**
     * Holds the camera and its position subscription, opened in the map callback and closed and
     * emptied on detach.
     */
    private val closeables: MutableList<AutoCloseable> = mutableListOf()
    private var camera: Camera? = null
    /**
     * Starts true so that the first layout with a camera places every child. It is set again on
     * each camera move and cleared after each such layout.
     */
    private var needUpdateAllChildren: Boolean = true

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return if (p == null) null else LayoutParams(p)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams? {
        return if (attrs == null) null else LayoutParams(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        val mapView =
            findMapView(this) ?: throw RuntimeException("SnapToMapLayout should be placed inside MapView")
        mapView.getMapAsync { map ->
            if (!isAttachedToWindow) {
                // The map can arrive after detach, and anything registered then would never be
                // closed, because onDetachedFromWindow has already run.
                return@getMapAsync
            }

            val camera = map.camera
            this@SnapToMapLayout.camera = camera
            closeables.add(camera)
            closeables.add(camera.positionChannel.connect {
                needUpdateAllChildren = true
                requestLayout()
            })
        }
    }

    override fun onDetachedFromWindow() {
        camera = null
        for (closeable in closeables) {
            AutoCloseables.close(closeable)
        }
        closeables.clear()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Until the map callback stores a camera, layout does nothing and the flag stays set.
        val camera = camera ?: return
        camera.projection.use { cameraProjection ->
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility == GONE) {
                    continue
                }

                // A child is measured without limits and laid out at the origin, so translation
                // alone decides where it appears.
                if (child.isLayoutRequested) {
                    val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    child.measure(spec, spec)
                    child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                } else if (!needUpdateAllChildren) {
                    // позиция не поменялась, ничего делать не надо
                    continue
                }

                // checkLayoutParams makes ViewGroup convert other params through
                // generateLayoutParams when a child is added, so this cast holds for added
                // children.
                val params = child.layoutParams as LayoutParams
                val screenPos = cameraProjection.mapToScreen(params.position)
                if (screenPos == null) {
                    // точка вне экрана: уводим View далеко за его пределы
                    child.translationX = 1_000_000f
                    child.translationY = 1_000_000f
                } else {
                    // Example: a 100x40 child with anchor (0.5, 1), zero offset and screen point
                    // (300, 500) gets translation (250, 460), so its bottom centre sits on the
                    // point.
                    val dx = -child.width * params.anchor.x + params.offsetX
                    val dy = -child.height * params.anchor.y + params.offsetY
                    child.translationX = screenPos.x + dx
                    child.translationY = screenPos.y + dy
                }
            }
        }

        needUpdateAllChildren = false
    }

    class LayoutParams : ViewGroup.LayoutParams {
        var position: GeoPointWithElevation
        var anchor: Anchor
        var offsetX: Float
        var offsetY: Float
        constructor(width: Int, height: Int, position: GeoPointWithElevation, anchor: Anchor = Anchor(), offsetX: Float = 0f, offsetY: Float = 0f) : super(width, height) {
            this.position = position
            this.anchor = anchor
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        /**
         * XML attributes supply only the size, so position starts at (0, 0) with the default
         * anchor.
         */
        constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
            position = GeoPointWithElevation(0.0, 0.0)
            anchor = Anchor()
            offsetX = 0f
            offsetY = 0f
        }

        /**
         * Geo fields are copied only from another LayoutParams; plain params keep their size and
         * take the defaults.
         */
        constructor(source: ViewGroup.LayoutParams) : super(source) {
            val params: LayoutParams? = source as? LayoutParams
            position = params?.position ?: GeoPointWithElevation(0.0, 0.0)
            anchor = params?.anchor ?: Anchor()
            offsetX = params?.offsetX ?: 0f
            offsetY = params?.offsetY ?: 0f
        }
    }
}
