/*
 * newInstance stores the field in the arguments. The lazy field property reads it back, and it is
 * used twice: as the Koin parameter that builds the view model and as input to the Compose screen.
 * The whole screen lives in one ComposeView.
 */
package ui.editfield

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import caltefen.presentation.EditFieldScreen
import editfield.EditFieldViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField
import ui.base.ConstantsFragment

/**
 * Full screen editor of one field of the payer's personal data; the field comes in the arguments.
 */
class EditFieldFragment : ConstantsFragment() {

    /**
     * Throws IllegalArgumentException, with the key as its message, when the argument is missing
     * or is not a UserField. Because it is lazy, it is read on first use, after the arguments are
     * set.
     */
    private val field: UserField by lazy {
        requireNotNull(arguments?.getSerializable(FIELD_TYPE_KEY) as? UserField) { FIELD_TYPE_KEY }
    }

    /**
     * Resolving the view model reads field, so a fragment built without newInstance fails here as
     * well.
     */
    private val viewModel: EditFieldViewModel by viewModel { parametersOf(field) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            EditFieldScreen(
                field = field,
                viewModel = viewModel,
                onEvent = viewModel::onEvent,
                fragment = this@EditFieldFragment
            )
        }
    }

    companion object {
        private const val FIELD_TYPE_KEY = "FIELD_TYPE_KEY"

        /**
         * This is the only code shown that sets FIELD_TYPE_KEY; a fragment made with the bare
         * constructor crashes on first access to field.
         */
        fun newInstance(fieldType: UserField): EditFieldFragment = EditFieldFragment().apply {
            arguments = Bundle().apply { putSerializable(FIELD_TYPE_KEY, fieldType) }
        }
    }
}
