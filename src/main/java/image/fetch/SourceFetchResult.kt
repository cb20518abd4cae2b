package image.fetch

import decode.DataSource
import decode.ImageSource

/**
 * mimeType is a guess from a file name and may be null.
 */
data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult
