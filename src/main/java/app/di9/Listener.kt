package app.di9

/**
 * Told by ActivityLifecycleObserver when the app comes to the foreground and when its UI is
 * hidden.
 */
interface Listener {
    fun onShow()
    fun onHide()
}
