package booking.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.booking.BookingEffect
import app.booking.BookingEvent
import app.booking.BookingViewModel
import app.booking.view.bottomContainer
import app.booking.view.topContainer
import org.orbitmvi.orbit.compose.collectSideEffect
import store.collectState

/**
 * The booking screen: the title (with the time left) and subtitle (with the vehicle number) on
 * top, the buttons below; cancel is offered while the booking is active. Closing posts
 * "BOOKING_CLOSE_RESULT" to the activity's fragment manager (the transport sheet listens for it)
 * and leaves the screen.
 */
@Composable
fun BookingScreen(fragment: Fragment, viewModel: BookingViewModel) {
    val state by viewModel.collectState()

    viewModel.collectSideEffect { effect ->
        when (effect) {
            is BookingEffect.ShowErrorMessage -> Toast.makeText(
                fragment.requireContext(),
                effect.message ?: fragment.getString(effect.defaultMessageRes),
                Toast.LENGTH_SHORT
            ).show()
            BookingEffect.Finish -> close(fragment)
            is BookingEffect.OnCloseBooking -> close(fragment)
        }
    }

    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        topContainer(
            title = state.titleRes?.let { stringResource(it, state.remainTime) }.orEmpty(),
            subTitle = state.subTitleRes?.let { stringResource(it, state.vehicleNumber) }.orEmpty()
        )
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            bottomContainer(
                isBikeRented = state.isBookingEnabled,
                onCancelClick = { viewModel.handleEvent(BookingEvent.OnCancelBooking) },
                onOkClick = { viewModel.handleEvent(BookingEvent.OnCloseBooking) }
            )
        }
    }
}

private fun close(fragment: Fragment) {
    fragment.requireActivity().supportFragmentManager.setFragmentResult("BOOKING_CLOSE_RESULT", bundleOf())
    fragment.parentFragmentManager.popBackStack()
}
