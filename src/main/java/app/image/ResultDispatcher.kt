/*
 * Passes an image result's drawable straight to the target's success or error callback. Its
 * Factory is the default DispatcherFactory.
 */
package app.image

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class ResultDispatcher(
    private val target: DrawableTarget,
    private val result: ImageResult,
) : Dispatcher {

    override fun dispatch() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    class Factory : Dispatcher.DispatcherFactory {
        override fun create(target: DrawableTarget, result: ImageResult): Dispatcher = ResultDispatcher(target, result)

        /**
         * Every Factory instance compares equal and shares one hash, because it holds no state.
         */
        override fun equals(other: Any?) = other is Factory
        override fun hashCode() = Factory::class.java.hashCode()
    }
}
