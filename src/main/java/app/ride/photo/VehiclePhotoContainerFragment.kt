/*
 * Hosts a Compose photo-capture screen for a ride and connects it to a view model built from the
 * fragment's arguments. newInstance packs the order, transport and trip values into a Bundle. The
 * lazy properties read them back by the same string keys and pass them in a fixed order to the
 * view model's parameters. On every resume the fragment reports the camera check to the view
 * model, then requests camera or, on older SDK levels, storage permissions.
 */
package app.ride.photo

import android.Manifest.permission
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.util3.PermissionUtils
import app.vehiclephoto.VehiclePhotoCaptureScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.base_transport.api.entity.TransportType
import ui.base.ConstantsFragment

@Suppress("TooGenericExceptionThrown")
class VehiclePhotoContainerFragment : ConstantsFragment() {

    /**
     * Read on first access, which happens when the view model is first created. A missing or
     * non-String value throws instead of defaulting.
     */
    private val orderId: String by lazy {
        arguments?.get("ORDER_ID_KEY") as? String ?: throw IllegalArgumentException("ORDER_ID_KEY")
    }
    /**
     * Stored with putParcelable, so TransportType has to be Parcelable. An absent value throws, as
     * with orderId.
     */
    private val transportType: TransportType by lazy {
        arguments?.get("TRANSPORT_TYPE_KEY") as? TransportType ?: throw IllegalArgumentException(
            "TRANSPORT_TYPE_KEY"
        )
    }
    /**
     * newInstance accepts a null transport number, and the safe cast of that null falls back to
     * the empty string here.
     */
    private val transportNumber: String by lazy {
        arguments?.get("TRANSPORT_NUMBER_KEY") as? String ?: ""
    }

    private val duration: String by lazy {
        arguments?.get("DURATION_KEY") as? String ?: ""
    }

    private val distance: String by lazy {
        arguments?.get("DISTANCE_KEY") as? String ?: ""
    }

    /**
     * Koin hands these five values to the view model definition in this order, so reordering them
     * changes which parameter receives which value.
     */
    private val viewModel: CompleteRidePhotoViewModel by viewModel {
        parametersOf(
            orderId,
            transportType,
            transportNumber,
            duration,
            distance
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen receives the fragment itself along with the view model.
        return ComposeView(requireContext()).apply {
            setContent {
                VehiclePhotoCaptureScreen(this@VehiclePhotoContainerFragment, viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so InitData is sent again each time the fragment resumes, whatever
        // the previous result was.
        if (!PermissionUtils.hasPermission(requireContext(), permission.CAMERA)) {
            viewModel.handleEvent(CameraEvent.InitData(hasPermission = false))
            PermissionUtils.requestPermission(
                this,
                permission.CAMERA,
                3332
            )
        } else {
            viewModel.handleEvent(CameraEvent.InitData(hasPermission = true))
            // Storage checks run only after the camera check passed and only on Q or lower. Both
            // storage requests can be issued in the same pass.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (!PermissionUtils.hasPermission(
                        requireContext(),
                        permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    PermissionUtils.requestPermission(
                        this,
                        permission.WRITE_EXTERNAL_STORAGE,
                        3334
                    )
                }
                if (!PermissionUtils.hasPermission(
                        requireContext(),
                        permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    PermissionUtils.requestPermission(
                        this,
                        permission.READ_EXTERNAL_STORAGE,
                        3335
                    )
                }
            }
        }
    }

    companion object {
        /**
         * A null transportNumber is stored as null and later read back as an empty string. These
         * keys must match the ones the lazy properties read.
         */
        fun newInstance(
            orderId: String,
            transportType: TransportType,
            transportNumber: String?,
            duration: String,
            distance: String
        ): VehiclePhotoContainerFragment {
            val fragment = VehiclePhotoContainerFragment()
            val args = Bundle().apply {
                putString("ORDER_ID_KEY", orderId)
                putParcelable("TRANSPORT_TYPE_KEY", transportType)
                putString("TRANSPORT_NUMBER_KEY", transportNumber)
                putString("DISTANCE_KEY", distance)
                putString("DURATION_KEY", duration)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
