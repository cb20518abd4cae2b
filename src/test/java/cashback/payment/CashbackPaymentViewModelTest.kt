/*
 * Checks that CashbackPaymentViewModel ends in FAILED for three pay outcomes. Each time it is
 * built over a Backend whose payCashback returns one fixed answer, and the test waits for the
 * first state that has left IN_PROGRESS. No event is sent after construction, so the final state
 * comes from whatever the view model does with only the bonus amount and the repository it is
 * given.
 */
package cashback.payment

import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse.WelviRexPayStatus

/** A declined payment, one with no status and a failed request all end in failure (from the start: WalletStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CashbackPaymentViewModelTest {

    /** The cashback backend as the view model sees it: answers each pay request with [answer]. */
    private class Backend(private val answer: ApiResult<WelviRexPayResponse>) : WelviRexRepository {
        override suspend fun refreshPoints(forceUpdate: Boolean): Int = 0
        override suspend fun payCashback(amount: Double): ApiResult<WelviRexPayResponse> = answer
        override suspend fun clearCache() = Unit
    }

    /**
     * Waits at most 5 s for the first state whose status is no longer IN_PROGRESS; a view model
     * stuck in progress fails the test with a timeout instead of hanging it.
     */
    private fun finalState(backend: Backend): ProcessingState = runBlocking {
        val viewModel = CashbackPaymentViewModel(bonusAmount = 150, welviRexRepository = backend)
        withTimeout(5_000) {
            viewModel.container.stateFlow.first { it.status != ProcessingStatus.IN_PROGRESS }
        }
    }

    @Test
    fun aFailedStatusOrAFailedRequestShowsFailure() {
        val declined = Backend(ApiResult.ApiResultSuccess(WelviRexPayResponse(WelviRexPayStatus.FAILED)))
        assertEquals(ProcessingStatus.FAILED, finalState(declined).status)
        val noStatus = Backend(ApiResult.ApiResultSuccess(WelviRexPayResponse(null)))
        assertEquals(ProcessingStatus.FAILED, finalState(noStatus).status)
        val error = Backend(ApiResult.ApiResultError(message = "402", statusCode = 402))
        assertEquals(ProcessingStatus.FAILED, finalState(error).status)
    }
}
