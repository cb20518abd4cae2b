/*
 * Defines a one-shot delivery of an image result to a target, plus a factory whose default builds
 * ResultDispatcher.
 */
package app.image

import coil.request.ImageResult

interface Dispatcher {

    fun dispatch()

    interface DispatcherFactory {

        fun create(target: DrawableTarget, result: ImageResult): Dispatcher

        companion object {

            @JvmField
            val DEFAULT: DispatcherFactory = ResultDispatcher.Factory()
        }
    }
}
