/*
 * Computes camera padding as the gaps between a view's edges and a parent view's edges, both
 * measured in window coordinates.
 */
@file:JvmName("MapPaddingControlKt")
package ru.alneria.sdk.map

import android.view.View

fun getPadding(view: View, parent: View): Padding {
    val viewRC = IntArray(2)
    view.getLocationInWindow(viewRC)
    val viewLeft = viewRC[0]
    val viewTop = viewRC[1]
    val viewRight = viewLeft + view.width
    val viewBottom = viewTop + view.height

    val parentRC = IntArray(2)
    parent.getLocationInWindow(parentRC)
    val parentLeft = parentRC[0]
    val parentTop = parentRC[1]
    val parentRight = parentLeft + parent.width
    val parentBottom = parentTop + parent.height

    // A negative gap, where the view extends past the parent, is clamped to 0. Example: parent at
    // (0,0) sized 1000x800 and view at (100,50) sized 800x600 give left 100, top 50, right 100,
    // bottom 150.
    val left = Math.max(0, viewLeft - parentLeft)
    val right = Math.max(0, parentRight - viewRight)
    val top = Math.max(0, viewTop - parentTop)
    val bottom = Math.max(0, parentBottom - viewBottom)

    return Padding(left, top, right, bottom)
}
