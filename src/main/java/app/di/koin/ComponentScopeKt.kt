package app.di.koin

import android.content.ComponentCallbacks

/**
 * The first matching branch wins, so the order of these type checks decides which scope a
 * component gets; anything else falls back to the global instance.
 */
fun ComponentCallbacks.getScope(): ug.a_2 =
    when (this) {
        is ag.a_2 -> a()
        is jg.b_2 -> a()
        is jg.a_2 -> getKoin().g().d()
        else -> kg.b_2.a.get().g().d()
    }
