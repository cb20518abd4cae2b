/*
 * Adds an OnDrawOnceListener that holds the view only through a WeakReference. If the view's tree
 * observer is no longer alive, nothing is registered.
 */
package ru.telvolin.analytics.sdk

import android.view.View

import java.lang.ref.WeakReference

internal fun View.addDrawCallback(onDrawCallback: DrawCallback) {
    if (!viewTreeObserver.isAlive) return

    val listener = OnDrawOnceListener(WeakReference(this), onDrawCallback)

    viewTreeObserver.addOnDrawListener(listener)
}
