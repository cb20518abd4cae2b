/*
 * Reads an image entry stored inside a jar archive. The factory accepts only the jar:file scheme.
 * fetch splits the scheme-specific part at the first '!' into the archive path and the entry path.
 * It then opens the archive as a zip file system and returns a source for the entry, with a MIME
 * type guessed from the entry's file name.
 */
package image.fetch

import app.image.request.Options
import image.registry.ImageLoader
import image.registry.ImageUri
import util.MimeTypes
import util.PathUtils
import okio.Path.Companion.toPath
import okio.openZip
import coil.decode.DataSource
import decode.ImageSources

class JarUriFetcher(
    private val uri: ImageUri,
    private val options: Options,
) : Fetcher {

    class JarUriFactory : Fetcher.Factory<ImageUri> {

        private fun isApplicable(data: ImageUri): Boolean {
            return data.scheme == "jar:file"
        }

        override fun create(
            data: ImageUri,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher? {
            if (!isApplicable(data)) {
                return null
            }
            return JarUriFetcher(data, options)
        }
    }

    override suspend fun fetch(): FetchResult {
        val schemeSpecificPart = uri.schemeSpecificPart.orEmpty()
        // For example, /data/lib.jar!/img/a.png splits into the jar file /data/lib.jar and the
        // entry /img/a.png.
        val separatorIndex = schemeSpecificPart.indexOf('!')
        if (separatorIndex == -1) {
            // error throws IllegalStateException when the URI has no '!' separator.
            error("Invalid jar:file URI: $uri")
        }

        val jarFile = schemeSpecificPart.substring(0, separatorIndex).toPath()
        val entryPath = schemeSpecificPart.substring(separatorIndex + 1).toPath()
        // The entry is read from inside the jar, opened as its own file system
        val jarFileSystem = options.fileSystem.openZip(jarFile)

        return SourceFetchResult(
            source = ImageSources.create(
                path = entryPath,
                fileSystem = jarFileSystem,
            ),
            mimeType = MimeTypes.fromFileName(PathUtils.getFileName(entryPath)),
            dataSource = DataSource.DISK,
        )
    }
}
