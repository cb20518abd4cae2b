/*
 * Adapts a DiskLruCache to the Cache interface, so callers never see its raw keys or file indexes.
 * Every key is hashed before lookup or edit, and each entry holds two files, metadata at index 0
 * and data at index 1. SnapshotWrapper and EditorWrapper expose those files as paths and convert
 * into each other: a snapshot turns into an editor through closeAndEdit, and an editor turns into
 * a snapshot when it commits.
 */
package disk.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

internal class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : Cache {
    /**
     * valueCount = 2 matches the two file indexes both wrappers read, 0 for metadata and 1 for
     * data.
     */
    private val diskLruCache =
        DiskLruCache(
            fileSystem = fileSystem,
            directory = directory,
            cleanupDispatcher = cleanupDispatcher,
            maxSize = maxSize,
            appVersion = 3,
            valueCount = 2,
        )

    /**
     * The hex form of a SHA-256 digest is always 64 characters from 0-9 and a-f, whatever the key
     * holds, so any string becomes a fixed-length entry name.
     */
    private fun hashKey(key: String): String =
        key.encodeUtf8()
            .sha256()
            .hex()

    override fun openSnapshot(key: String): Cache.Snapshot? =
        diskLruCache.get(
            key = hashKey(key = key),
        )?.let { SnapshotWrapper(snapshot = it) }

    override fun edit(key: String): Cache.Editor? =
        diskLruCache.edit(
            key = hashKey(key = key),
        )?.let { EditorWrapper(editor = it) }

    private class SnapshotWrapper(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {
        override val metadata: Path
            get() = snapshot.file(index = 0)

        override val data: Path
            get() = snapshot.file(index = 1)

        override fun edit(): Cache.Editor? =
            snapshot.closeAndEdit()
                ?.let { EditorWrapper(editor = it) }

        override fun close() {
            snapshot.close()
        }
    }

    private class EditorWrapper(
        private val editor: DiskLruCache.Editor,
    ) : Cache.Editor {
        override val metadata: Path
            get() = editor.file(index = 0)

        override val data: Path
            get() = editor.file(index = 1)

        /**
         * Yields null when commitAndGet returns no snapshot.
         */
        override fun snapshot(): Cache.Snapshot? =
            editor.commitAndGet()
                ?.let { SnapshotWrapper(snapshot = it) }

        override fun abort() {
            editor.abort()
        }
    }

    companion object
}
