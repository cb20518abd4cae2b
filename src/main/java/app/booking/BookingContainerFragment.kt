/*
 * Hosts the Compose BookingScreen for a BookingViewModel. create() packs its inputs into the
 * argument Bundle, and the lazy properties read them back by the same keys. The view model is
 * built through Koin with those values as positional parameters. onCreateView hands the fragment
 * and the view model to the screen. Each onResume sends BookingEvent.Init.
 */
package app.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import booking.ui.BookingScreen
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.base_transport.api.entity.TransportType
import ui.base.ConstantsFragment
import org.koin.android.ext.android.getKoinScope

class BookingContainerFragment : ConstantsFragment() {

    private val allowableBookingTimeMinutes by lazy {
        // create() leaves the key out when the minutes are null, so this reads null then, as it
        // does when arguments are missing.
        arguments?.get(KEY_ALLOWED_BOOKING_TIME_MINUTES) as? Int
    }

    private val bookingsTime by lazy {
        // Likewise a null time given to create() leaves the key out and reads null.
        arguments?.get(KEY_BOOKINGS_TIME) as? Long
    }

    /**
     * create() always writes this key, even for a null number, so a null number reads back as null
     * here. The view model then gets an empty string in its place.
     */
    private val transportNumber by lazy {
        arguments?.get(KEY_TRANSPORT_NUMBER) as? String
    }

    /**
     * Stored as a Serializable and cast back. It reads null only when arguments are absent or hold
     * another type.
     */
    private val transportType by lazy {
        arguments?.get(KEY_TRANSPORT_TYPE) as? TransportType
    }

    /**
     * create() always writes this flag, so it is non-null unless the fragment was built without
     * create().
     */
    private val isBookingsFinish by lazy {
        arguments?.get(KEY_IS_BOOKING_FINISH) as? Boolean
    }

    // View model resolved through Koin from this fragment's store and default creation extras
    private val viewModel: BookingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Koin hands these values to the BookingViewModel definition by position. Their order
        // (minutes, time, number, type, finish flag) must match the order that definition reads
        // them.
        resolveViewModel(
            BookingViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = {
                parametersOf(
                    allowableBookingTimeMinutes,
                    bookingsTime,
                    transportNumber ?: "",
                    transportType,
                    isBookingsFinish,
                )
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            BookingScreen(this@BookingContainerFragment, viewModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not just the first, so Init reaches the view model again after the
        // fragment returns to the foreground.
        viewModel.handleEvent(BookingEvent.Init)
    }

    companion object {
        private const val KEY_ALLOWED_BOOKING_TIME_MINUTES =
            "KEY_ALLOWED_BOOKING_TIME_MINUTES"

        private const val KEY_BOOKINGS_TIME =
            "KEY_BOOKINGS_TIME"

        private const val KEY_TRANSPORT_NUMBER =
            "KEY_TRANSPORT_NUMBER"

        private const val KEY_TRANSPORT_TYPE =
            "KEY_TRANSPORT_TYPE"

        private const val KEY_IS_BOOKING_FINISH =
            "KEY_IS_BOOKING_FINISH"

        fun create(
            allowableBookingTimeMinutes: Int?,
            bookingsTime: Long?,
            transportNumber: String?,
            isBookingFinish: Boolean,
            transportType: TransportType
        ): BookingContainerFragment {
            return BookingContainerFragment().apply {
                arguments = Bundle().apply {
                    // Null minutes or time are skipped rather than stored, which the readers above
                    // turn back into null.
                    allowableBookingTimeMinutes?.let { putInt(KEY_ALLOWED_BOOKING_TIME_MINUTES, it) }
                    bookingsTime?.let { putLong(KEY_BOOKINGS_TIME, it) }
                    putSerializable(KEY_TRANSPORT_TYPE, transportType)
                    putString(KEY_TRANSPORT_NUMBER, transportNumber)
                    putBoolean(KEY_IS_BOOKING_FINISH, isBookingFinish)
                }
            }
        }
    }
}
