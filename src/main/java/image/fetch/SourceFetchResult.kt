/*
 * Holds a fetched byte source with its optional MIME type and origin.
 */
package image.fetch

import coil.decode.DataSource
import coil.decode.ImageSource

data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult
