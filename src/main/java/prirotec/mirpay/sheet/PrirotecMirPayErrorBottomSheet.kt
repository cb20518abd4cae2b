/*
 * Shows the Mir Pay error as Compose content inside a BottomSheetFragment. The sheet takes no
 * arguments, and newInstance only calls the constructor. Its only action is the button, which
 * dismisses the sheet. The caller learns nothing of that choice through this class.
 */
package prirotec.mirpay.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.altavan.app.R
import ui.base.BottomSheetFragment

/**
 * Shown when the card-binding page's Mir Pay link could not be opened: an error title, its text
 * and a button that closes the sheet.
 */
class PrirotecMirPayErrorBottomSheet : BottomSheetFragment() {

    /**
     * The view is a ComposeView built from requireContext(), so it must not be created before the
     * fragment is attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(text = stringResource(R.string.card_binding_error_title))
                Text(text = stringResource(R.string.binding_error_text))
                // dismissAllowingStateLoss closes the sheet even after the host has saved its
                // state, where a plain dismiss would throw.
                Button(onClick = { dismissAllowingStateLoss() }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.error_button_text))
                }
            }
        }
    }

    companion object {
        fun newInstance(): PrirotecMirPayErrorBottomSheet = PrirotecMirPayErrorBottomSheet()
    }
}
