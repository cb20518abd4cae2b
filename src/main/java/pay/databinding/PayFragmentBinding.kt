/*
 * Binds the result screen's views to typed fields in one step. bind looks up each child by id
 * under the given root and hands them, with the root, to the private constructor.
 */
package pay.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.payment.resources.R
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton

/**
 * Hand-written view binding of the pay SDK's result screen (layout pay_sdk_refill_fragment_result):
 * the views PaySdkResultFragment reads through its binding.
 */
class PayFragmentBinding private constructor(
    private val rootView: LinearLayout,
    val icon: ImageView,
    val titleText: TextView,
    val messageText: TextView,
    val contentContainer: LinearLayout,
    val obvoVikSdkResultContainerAdditionalInfo: LinearLayout,
    val actionButton: ObvoVikSdkUiKitButton,
) : ViewBinding {

    /**
     * The root is the view passed to bind, after the cast to LinearLayout.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root must be a LinearLayout, otherwise the cast throws ClassCastException. Views are
         * passed to the constructor in the order its parameters are declared.
         */
        @JvmStatic
        fun bind(view: View): PayFragmentBinding = PayFragmentBinding(
            view as LinearLayout,
            view.findViewById(R.id.icon),
            view.findViewById(R.id.title_text),
            view.findViewById(R.id.message_text),
            view.findViewById(R.id.content_container),
            view.findViewById(R.id.container_additional_info),
            view.findViewById(R.id.action_button),
        )
    }
}
