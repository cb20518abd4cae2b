/*
 * A base ViewModel that collects RxJava subscriptions in one composite and disposes them, and that
 * as a lifecycle observer also reacts to fragment pause events.
 */
package app.base.ui

import io.reactivex.disposables.CompositeDisposable
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable

/**
 * ViewModel that clears [Disposable] instances added using
 * [addToDisposables] when it is cleared or paused
 */
abstract class DisposingViewModel : ViewModel(), DefaultLifecycleObserver, LifecycleEventObserver {

    private val disposables = CompositeDisposable()

    /**
     * Returns the same Disposable, so a call can be chained straight after subscribe.
     */
    protected fun Disposable.addToDisposables() = apply {
        disposables.add(this)
    }

    override fun onCleared() {
        // clear disposes the held subscriptions but leaves the composite open, so subscriptions
        // added after a pause are still tracked.
        disposables.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        onCleared()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events from owners that are not Fragments are ignored, and only ON_PAUSE on a detached
        // fragment reaches onFragmentPaused.
        if (source !is Fragment) return
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                if (source.isDetached) {
                    onFragmentPaused()
                }
            }
            else -> {}
        }
    }

    /**
     * Вызывается при паузе отсоединённого фрагмента
     */
    open fun onFragmentPaused() { /*no-op*/ }
}
