/*
 * Checks the queue behaviour of the analytics database's configStorage DAO on a fresh in-memory
 * Room database. Three events are added; a batch of two is loaded and marked as sending, so a
 * later read sees only the third. After the batch's ids are marked sent, getFirstEvent is expected
 * to answer 1.
 */
package analytics

import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.telvolin.analytics.sdk.EcommerceEventEntity
import ru.telvolin.analytics.sdk.InternalEvent
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EcommerceEventDaoTest {

    @Test
    fun sentBatchLeavesTheQueueAndTheRestStays() = runBlocking {
        // An in-memory database starts empty, so the three inserts get ids 1 to 3.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AnalyticsDatabase::class.java).build()
        val dao = db.configStorage()
        // All three events are built with the same values, so only their ids tell them apart.
        repeat(3) { dao.updateEvent(EcommerceEventEntity(InternalEvent(), 0, 0, false)) }

        val batch = dao.loadEventBatch(2)
        assertEquals(listOf(1L, 2L), batch.map { it.eventId })
        // The batch is marked as sending, so the next read gets only the third event.
        assertEquals(listOf(3L), dao.getEventsBatch(10).map { it.eventId })

        // The sent ids are passed as an ArrayList built from the batch's eventIds.
        dao.markEventsSent(ArrayList(batch.map { it.eventId }))
        assertEquals(1, dao.getFirstEvent())
        // Closing the database releases the in-memory store.
        db.close()
    }
}
