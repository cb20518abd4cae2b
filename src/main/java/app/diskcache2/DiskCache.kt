/*
 * Adapts a DiskJournal that keeps two files per entry to the Cache interface, so callers see a
 * metadata path and a data path instead of indexed journal files. Keys pass through the private
 * hash extension before they reach the journal. Each journal editor or snapshot is wrapped in a
 * thin Editor or Snapshot that forwards calls, and the two convert into each other, giving null
 * whenever the journal does.
 */
package app.diskcache2

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher
) : Cache {

    /**
     * Built once per cache; CACHE_FILES_COUNT of 2 matches the file indices 0 and 1 used by both
     * adapters.
     */
    private val journal: DiskJournal = DiskJournal(
        fileSystem,
        directory,
        cleanupDispatcher,
        maxSize,
        JOURNAL_VERSION,
        CACHE_FILES_COUNT
    )

    override fun get(key: String): Cache.CacheEditor? {
        return journal.edit(key.hash())?.let {
            Editor(it)
        }
    }

    override fun edit(key: String): Cache.CacheSnapshot? {
        return journal.get(key.hash())?.let {
            Snapshot(it)
        }
    }

    private fun String.hash(): String = ByteString.d.d(this).E().m()

    private class Editor(
        private val editor: DiskJournal.JournalEditor
    ) : Cache.CacheEditor {
        // Index 0 is metadata and index 1 is data in both Editor and Snapshot, so changing the
        // mapping in one requires the same change in the other.
        override val metadata: Path
            get() = editor.file(0)
        override val data: Path
            get() = editor.file(1)

        override fun abort() {
            editor.abort()
        }

        override fun newSnapshot(): Snapshot? {
            return editor.newSnapshot()?.let {
                Snapshot(it)
            }
        }
    }

    private class Snapshot(
        private val snapshot: DiskJournal.JournalSnapshot
    ) : Cache.CacheSnapshot {
        override val metadata: Path
            get() = snapshot.file(0)
        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): Editor? {
            return snapshot.edit()?.let {
                Editor(it)
            }
        }

        override fun close() {
            snapshot.close()
        }
    }

    companion object {
        private const val JOURNAL_VERSION = 1
        /**
         * Must stay equal to the number of file indices the adapters read.
         */
        private const val CACHE_FILES_COUNT = 2
    }
}
