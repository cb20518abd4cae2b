package ru.telvolin.analytics.sdk

import android.view.Window
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the first-draw callback once, the first time the window reports new content (by then the
 * decor view exists).
 */
internal class FirstDrawBlock(private val callback: () -> Unit) : () -> Unit {

    private val done = AtomicBoolean(false)

    override fun invoke() {
        if (done.compareAndSet(false, true)) callback()
    }
}

/**
 * Wraps the window's callback so that [block] runs after each content change; every other call
 * goes to the original callback.
 */
internal fun Window.addOnWindowCallback(block: () -> Unit) {
    val original: Window.Callback = callback
    callback = object : Window.Callback by original {
        override fun onContentChanged() {
            original.onContentChanged()
            block()
        }
    }
}
