/*
 * Draws the launch sheet's content and turns a press of its button into a launch outside the app.
 * A tap sends Event.Started to EventViewModel. Side effects collected from the view model go
 * through handleEffect to openGarroro. That function starts a view intent for a link chosen by
 * Play services support, falls back to a store link, and then closes the sheet. The hosting
 * fragment is passed down so the sheet can dismiss itself while handling an effect.
 */
package app.event

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.navigation.GarroroLinks
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import device.GmsSupport
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.compose.DefaultComponent
import ui.compose.bodyStyle

@Composable
fun GarroroLaunchSheet(bottomSheet: BottomSheetDialogFragment, viewModel: EventViewModel) {

    val context = LocalContext.current
    // This is a direct cast, so the composable throws ClassCastException unless it is hosted in a
    // FragmentActivity.
    val activity = context as FragmentActivity

    viewModel.collectAsState()

    // Each effect from the view model is handled with the activity, which starts the intents, and
    // the sheet, which gets dismissed.
    viewModel.collectSideEffect { handleEffect(it, activity, bottomSheet) }

    GarroroLaunchSheetView(
        onClick = { dismissSheet(viewModel) }
    )
}

/**
 * The sheet is not closed here; it sends Event.Started, and dismissal happens in openGarroro once an
 * Action.Refresh effect arrives.
 */
private fun dismissSheet(viewModel: EventViewModel) {
    viewModel.handleEvent(Event.Started)
}

@Composable
fun GarroroLaunchSheetView(onClick: () -> Unit) {
    // Status bar padding comes before the background and navigation bar padding after it. As a
    // result, the rounded sheet color extends under the navigation bar but stops below the status
    // bar.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.statusBarsPadding().background(
                color = colorResource(IdResources.sheetBackground),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ).navigationBarsPadding()
    ) {
        DefaultComponent.bottomSheetDragger(
            modifier = Modifier.padding(top = 8.dp),
        )

        // The image is decorative, so it has no content description.
        Image(
            modifier = Modifier.padding(top = 24.dp),
            painter = painterResource(DrawableResources.sheetImage),
            contentDescription = null,
        )

        Text(
            text = stringResource(ResourceIds.sheetMessage),
            style = bodyStyle(colorResource(IdResources.sheetText)),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
        )

        DefaultComponent.urentButton(
            modifier =  Modifier
                .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp)
                .fillMaxWidth(),
            text = stringResource(ResourceIds.sheetButton),
            onClick = onClick
        )
    }
}

/**
 * This is the public entry point for effects; it passes each effect unchanged to openGarroro.
 */
fun handleEffect(effect: Action, activity: FragmentActivity, bottomSheet: BottomSheetDialogFragment) {
    openGarroro(action = effect, activity = activity, bottomSheet = bottomSheet)
}

private fun openGarroro(action: Action, activity: FragmentActivity, bottomSheet: BottomSheetDialogFragment) {
    // Action is sealed, so this when statement covers every case while Refresh is its only
    // subclass.
    when (action) {
        Action.Refresh -> {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(if(GmsSupport.isGmsSupported(activity)){
                            activity.getString(GarroroLinks.appLink)
                        } else {
                            activity.getString(GarroroLinks.webLink)
                        })
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // If no installed activity can open the chosen link, the store link is opened
                // instead.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(GarroroLinks.storeLink))
                    )
                )
            }
            // This runs after either branch, so the sheet closes once a link has been started.
            bottomSheet.dismiss()
        }
    }
}
