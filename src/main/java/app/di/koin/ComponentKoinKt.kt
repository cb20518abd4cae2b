package app.di.koin

import android.content.ComponentCallbacks

/**
 * Components of type jg.a_2 use their own Koin instance; all others fall back to the global one
 * from kg.b_2.
 */
fun ComponentCallbacks.getKoin2(): ig.a_2 =
    when (this) {
        is jg.a_2 -> getKoin()
        else -> kg.b_2.a.get()
    }
