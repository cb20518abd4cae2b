/*
 * Loads images addressed by android.resource URIs. The factory hands out a fetcher only for that
 * scheme. fetch resolves the target package's Resources and derives a MIME type from the
 * resource's file name. It then takes one of two paths: XML resources come back as a drawable,
 * with vectors rasterised using the request options, while everything else is streamed as raw
 * bytes with resource metadata attached.
 */
package image.fetch

import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import app.image.request.Options
import app.image.request.SizeResolver
import image.registry.ImageLoader
import image.registry.ImageUri
import image.registry.pathSegments
import image.registry.toDrawableResult
import coil.size.Precision
import util.DrawableChecks
import util.DrawableConverter
import util.MimeTypes
import util.ResourceDrawables
import okio.buffer
import okio.source
import coil.decode.DataSource
import decode.ImageSources
import coil.decode.ResourceMetadata

class AndroidResourceFetcher(
    private val data: ImageUri,
    private val options: Options,
) : Fetcher {

    class AndroidResourceFactory : Fetcher.Factory<ImageUri> {
        private fun isApplicable(data: ImageUri): Boolean {
            return data.scheme == "android.resource"
        }

        override fun create(
            data: ImageUri,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher? {
            if (!isApplicable(data)) {
                return null
            }
            return AndroidResourceFetcher(data, options)
        }

    }

    override suspend fun fetch(): FetchResult {
        val packageName = data.authority
            ?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid android.resource URI: $data")

        val resourceId = data.pathSegments.lastOrNull()?.toIntOrNull()
            ?: throw IllegalStateException("Invalid android.resource URI: $data")

        val context = options.context
        // Resources for another package come from PackageManager, which throws if that package is
        // not installed.
        val resources = if (packageName == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(packageName)
        }

        val value = TypedValue()
        // With resolveRefs set to true, references are followed, so value.string is the final file
        // path. For example, res/drawable/icon.png yields /icon.png, which MimeTypes uses to pick
        // the type.
        resources.getValue(resourceId, value, true)
        val fileName = value.string
            .subSequence(value.string.lastIndexOf('/'), value.string.length)
            .toString()
        val mimeType = MimeTypes.fromPath(fileName)

        // XML resources such as vectors or shapes are inflated as Drawables rather than decoded as
        // image bytes.
        if (mimeType == "text/xml") {
            val rawDrawable = if (packageName == context.packageName) {
                ResourceDrawables.loadDrawable(context, resourceId)
            } else {
                ResourceDrawables.loadDrawableFrom(context, resources, resourceId)
            }

            val isVector = DrawableChecks.isVector(rawDrawable)
            // Vectors are drawn into a bitmap at the resolved size, which is why isSampled is true
            // for them. Cropping is used only when precision is INEXACT.
            val drawable = if (isVector) {
                val bitmap = DrawableConverter.convert(
                    drawable = rawDrawable,
                    size = SizeResolver.resolve(options),
                    config = options.config,
                    scale = options.scale,
                    crop = options.precision == Precision.INEXACT,
                )
                BitmapDrawable(context.resources, bitmap)
            } else {
                rawDrawable
            }

            return DrawableFetchResult(
                drawable = drawable.toDrawableResult(),
                isSampled = isVector,
                dataSource = DataSource.DISK,
            )
        }

        // A fresh TypedValue receives the density of the opened resource, which is recorded in the
        // metadata alongside the package and id.
        val value2 = TypedValue()

        val source = resources.openRawResource(
            resourceId,
            value2,
        ).source().buffer()

        return SourceFetchResult(
            source = ImageSources.create(
                source = source,
                fileSystem = options.fileSystem,
                metadata = ResourceMetadata(
                    packageName = packageName,
                    resId = resourceId,
                    density = value2.density,
                ),
            ),
            mimeType = mimeType,
            dataSource = DataSource.DISK,
        )
    }
}
