/*
 * When invoked, registers a DrawCallback that wraps the visibility listener on the window's decor
 * view.
 */
package ru.telvolin.analytics.sdk

import android.view.Window

internal class FirstDrawCallback(
    private val window: Window,
    private val listener: AppVisibilityTracker
) : () -> Unit {
    override fun invoke() {
        val decorView = window.decorView
        decorView.addDrawCallback(DrawCallback(listener))
    }
}
