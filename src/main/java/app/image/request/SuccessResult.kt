package app.image.request

import coil.memory.MemoryCache
import image.registry.Image
import coil.decode.DataSource

/**
 * The result of a request that executed successfully.
 *
 * @param image The output image.
 * @param request The input request used to execute this image.
 * @param dataSource Where the image was resolved from.
 * @param memoryCacheKey The key used to store the image in the memory cache.
 * @param diskCacheKey The key used to store the image data on disk.
 * @param isSampled True if the image is sampled.
 */
data class SuccessResult(
    override val image: Image,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean
) : CardSelectState
