/*
 * A cache source that hands out a buffered source, either the one it was built with or one opened
 * from a backing file path through the system file system. `source()` and `close()` both lock on
 * the instance, so a reader and a closer cannot interleave. Closing is final: it closes any held
 * source and deletes the backing file if one is set.
 */
package app.diskcache

import app.util.closeQuietly
import java.io.File
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

public class FileCacheSource(
    source: BufferedSource,
    private var cacheDirectoryFactory: () -> File,
    private val metadata: CacheSource.Metadata?
) : CacheSource() {
    private var source: BufferedSource? = source
    private var file: Path? = null
    private var closed = false

    override fun getMetadata(): Metadata? = metadata

    public fun getFileSystem(): FileSystem = FileSystem.SYSTEM

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    override fun source(): BufferedSource = synchronized(this) {
        checkNotClosed()
        // With no source held, the `!!` requires a file path to be set; otherwise this throws
        // instead of opening anything.
        source ?: getFileSystem().source(file!!).buffer().also {
            source = it
        }
    }

    override fun close() = synchronized(this) {
        // The flag is set first, so any later `source()` call fails in `checkNotClosed`.
        closed = true
        source?.closeQuietly()
        if (file != null) {
            getFileSystem().delete(file!!)
        }
    }
}
