/*
 * Presents a sheet where the user picks a contact method from a radio group and edits the matching
 * phone or email field, forwarding each user action to ContactInputViewModel. LiveData from the
 * view model drives the UI: state selects the radio and activates one input, fiscalData fills the
 * fields and hides options that have no value, and saveEnabled toggles the save button. The view
 * model is created in onCreate, and views are looked up and observers attached in onViewCreated.
 * Input callbacks and the radio listener are bound on each resume and the listener is dropped on
 * pause, so radio changes reach the view model only while the fragment is resumed.
 */
package contactinput

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.checkout.FiscalDataStoreImpl
import app.checkout.options.ContactMethod
import app.payment.resources.R
import app.payment.utils.normalizePhone
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import app.ui.utils.clearFocus
import app.ui.utils.hideKeyboard
import app.ui.utils.setActive
import app.ui.utils.setOnSafeClick
import pay.dialog.CustomToast
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextEmailInputView
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextPhoneInputView
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

internal class ContactInputFragment : SheetFragment(R.layout.f_contact_input) {

    /**
     * Sheet height follows the SDK-wide screen mode.
     */
    override fun getHeightMode(): ScreenMode
        = PaySdk.screenMode

    private lateinit var viewModel: ContactInputViewModel

    private lateinit var titleView: PaySdkUIKitViewTitle
    private lateinit var radioGroup: RadioGroup
    private lateinit var editTextPhone: PaySdkUIKitEditTextPhoneInputView
    private lateinit var editTextEmail: PaySdkUIKitEditTextEmailInputView
    private lateinit var infoText: TextView
    private lateinit var buttonSave: ObvoVikSdkUiKitButton

    private lateinit var dummyView: View

    /**
     * Kept as one stored instance so applyState and onPause can detach it and attachRadioListener
     * can reattach the same object; checkedId is passed on as the selected view id.
     */
    private val onRadioChecked = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        viewModel.onRadioSelected(checkedId)
    }

    /**
     * When back is enabled the view model decides how to close; otherwise back leaves the flow by
     * calling onExit and finishing the hosting activity.
     */
    override fun onBackPressed() {
        when {
            isBackEnabled() -> viewModel.onCloseRequested()
            else -> {
                viewModel.onExit()
                requireActivity().finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProvider, so the instance is kept across
        // configuration changes; it is built from the fiscal data store, pay session and API
        // service held by the SDK dependencies.
        viewModel = ViewModelProvider(
            this, ViewModelFactoryProvider.createViewModelFactory(
                FiscalDataStoreImpl(PaySdk.dependencies.sdkComponent),
                PaySdk.dependencies.paySession,
                PaySdk.dependencies.apiService
            )
        ).get(ContactViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // While paused, radio changes do not reach the view model; onResume attaches the listener
        // again.
        radioGroup.setOnCheckedChangeListener(null)
    }

    override fun onResume() {
        super.onResume()
        bindPhoneInput()
        bindEmailInput()
        attachRadioListener()
        // The input callbacks and radio listener are bound before onStart, so changes from then on
        // reach the view model; this runs on every resume, not only the first.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        titleView = view.findViewById(R.id.view_title)
        radioGroup = view.findViewById(R.id.radio_group)
        editTextPhone = view.findViewById(R.id.edit_text_phone_input_view)
        editTextEmail = view.findViewById(R.id.edit_text_email_input_view)
        infoText = view.findViewById(R.id.info_text)
        dummyView = view.findViewById(R.id.dummy_view)
        buttonSave = view.findViewById(R.id.save_button)

        // The error toast is shown before the view model is told of the confirmed save, only when
        // the input is not valid for saving.
        buttonSave.setOnSafeClick {
            if (viewModel.saveEnabled.value != true) CustomToast.ErrorToastBuilder(requireContext())
                .setMessage(getString(R.string.l_mistake_description))
                .build()
                .show()
            viewModel.onSaveConfirmed()
        }

        // Observers are registered only after every view field is assigned, because their
        // callbacks touch those views.
        observeViewModel()
    }

    override fun onSheetStart() {
        titleView.titleType = (
            TitleType.TextTitle(
                titleText = requireContext().getString(R.string.f_control_input_title),
                showBackArrow = true,
                isFullScreen = isFullScreen()
            )
        )
        // The back arrow follows the same path as the system back, while close exits and finishes
        // the activity whatever isBackEnabled returns.
        titleView.onBackPressed = { onBackPressed() }
        titleView.onClosePressed = {
            viewModel.onExit()
            requireActivity().finish()
        }
    }

    /**
     * Passing true blocks focus from reaching the inner fields; false lets them take focus after
     * their container.
     */
    private fun setInputsFocusable(isDisable: Boolean) {
        if (isDisable) {
            editTextPhone.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            editTextEmail.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            editTextPhone.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            editTextEmail.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    private fun bindEmailInput() {
        editTextEmail.onEmailChanged = { viewModel.onEmailChanged(it) }
    }

    private fun bindPhoneInput() {
        editTextPhone.onPhoneChanged = { viewModel.onPhoneChanged(it) }
    }

    private fun observeViewModel() {
        observeNonNull(viewModel.state, ::applyState)
        observeNonNull(viewModel.saveEnabled) { buttonSave.isEnabled = it }
        // Each radio option is visible only when fiscal data has a value for it; the phone is
        // passed through normalizePhone before it fills the field.
        observeNonNull(viewModel.fiscalData) {
            radioGroup.findViewById<View>(R.id.email_radio_button).visibility =
                if (it.email != null) View.VISIBLE else View.GONE
            radioGroup.findViewById<View>(R.id.phone_radio_button).visibility =
                if (it.phone != null) View.VISIBLE else View.GONE

            if (it.phone != null) {
                editTextPhone.setPhone(normalizePhone(it.phone))
            }
            if (it.email != null) {
                editTextEmail.setEmail(it.email)
            }
        }
        // When false, the field's focus is cleared and then its input is focused; when true, the
        // field is marked valid.
        observeNonNull(viewModel.phoneEditable) {
            if (!it) {
                clearFocus(editTextPhone)
                editTextPhone.focusInput()
            } else {
                editTextPhone.setValid(true)
            }
        }
        observeNonNull(viewModel.emailEditable) {
            if (!it) {
                clearFocus(editTextEmail)
                editTextEmail.requestInputFocus()
            } else {
                editTextEmail.setValid(true)
            }
        }
    }

    private fun attachRadioListener() {
        radioGroup.setOnCheckedChangeListener(onRadioChecked)
    }

    private fun applyState(sate: ContactMethod) {
        // The listener is detached so that the programmatic check is not reported back to the view model
        radioGroup.setOnCheckedChangeListener(null)
        radioGroup.check(sate.buttonResId)
        radioGroup.setOnCheckedChangeListener(onRadioChecked)

        // Focus is blocked for both fields while their active state changes and is restored
        // afterwards; for example, PHONE activates the phone field, deactivates email and
        // activates dummyView.
        setInputsFocusable(true)
        editTextPhone.setActive(sate == ContactMethod.PHONE)
        editTextEmail.setActive(sate == ContactMethod.EMAIL)
        dummyView.setActive(sate != ContactMethod.NONE)
        setInputsFocusable(false)

        // Only PHONE and EMAIL keep the keyboard; any other method hides it.
        when (sate) {
            ContactMethod.PHONE -> {}
            ContactMethod.EMAIL -> {}
            else -> hideKeyboard(requireView())
        }
    }
}
