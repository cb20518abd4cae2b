/*
 * Draws the gift packet sheet in a Box holding two children, the picture and the close button,
 * each positioned by its own align. The tap does not close the sheet by itself. It only reports an
 * event, and the closing happens in the side-effect collector below.
 */
package app.midemex.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import app.resources.DrawableResources
import midemex.MideMexViewModel
import midemex.PacketEvent
import midemex.PacketSideEffect

/**
 * The gift packet sheet: the packet picture and a close button; closing goes through the view
 * model, whose side effect dismisses the sheet.
 */
@Composable
fun MideMexScreen(fragment: DialogFragment, viewModel: MideMexViewModel) {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Image(
            painter = painterResource(DrawableResources.mideMexIcon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center).padding(top = 32.dp),
        )
        // Sits in the Box's top-end corner, while the picture is centred with 32dp of extra top
        // padding.
        IconButton(
            onClick = { viewModel.handleEvent(PacketEvent.OnCloseClicked) },
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
    // fragment.dismiss() is called nowhere else in this screen, so the sheet stays open until the
    // view model emits the close side effect.
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            PacketSideEffect.OnCloseSheetClicked -> fragment.dismiss()
        }
    }
}
