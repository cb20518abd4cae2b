/*
 * Delivers an image result to a target, wrapped in an ImageRequest built from the target's current
 * drawable, the result's drawable, its cache setting, and the size and cache flags.
 */
package app.image

import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class ImageLoadDispatcher(
    private val target: DrawableTarget,
    private val result: ImageResult,
) : Dispatcher {

    var size: Int = 0
        private set

    var fromCache = false
        private set

    override fun dispatch() {
        // The fifth argument is true for errors and for successes whose placeholder was not
        // cached.
        val drawable = ImageRequest(
            target.getDrawable(),
            result.drawable,
            result.request.cache,
            size,
            result.let { it !is SuccessResult || !it.isPlaceholderCached },
            fromCache,
        )
        // Results that are neither SuccessResult nor ErrorResult are not dispatched.
        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }
}
