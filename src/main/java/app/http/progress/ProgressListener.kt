package app.http.progress

/**
 * bytesSentTotal is cumulative, not a per-chunk delta.
 */
interface ProgressListener {
    /**
     * Called when a portion of the data has been processed.
     * @param bytesSentTotal total number of bytes processed so far.
     * @param contentLength null if the content length is unknown.
     */
    suspend fun reportProgress(bytesSentTotal: Long, contentLength: Long?)
}
