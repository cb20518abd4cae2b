/*
 * Shows a full-screen notice over a banner image and passes user actions to a koin-provided view
 * model as intents. FullScreenView only draws the screen and reports intents through its callback.
 * CyraNoFullScreen connects that callback, the system back press and the view model's side
 * effects. The close icon, the waiting button and back all send FinishedExitApp, and an AuthFlow
 * side effect removes the tagged low-season fragment.
 */
package cyrano.fullscreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import resources.ResourceIds
import app.theme2.LegacyColors
import uikit.theme.withTestId
import app.ui.codefield.SheetStyle
import app.ui.codefield.PrimaryButton
import cyrano.fullscreen.viewmodel.AuthFlow
import cyrano.fullscreen.viewmodel.AvailableAutoPayments
import cyrano.fullscreen.viewmodel.FinishedExitApp
import cyrano.fullscreen.viewmodel.CyraNoIntent
import org.koin.androidx.compose.koinViewModel

/**
 * Full-screen low-season notice. Closing it removes the low-season fragment
 * from the given [FragmentManager].
 */
@Composable
fun CyraNoFullScreen(
  fragmentManager: FragmentManager,
  viewModel: AvailableAutoPayments = koinViewModel()
) {
  Box(
    modifier = Modifier.withTestId("CyraNoFull")
  ) {
    // While this composable is in composition, back presses are consumed here and sent to the view
    // model as FinishedExitApp rather than handled by the default back behaviour.
    BackHandler(
      onBack = { viewModel.handleIntent(FinishedExitApp) }
    )
    FullScreenView {
      viewModel.handleIntent(it)
    }
  }

  // Only AuthFlow is acted on; any other side effect passes through the when with no action.
  viewModel.collectSideEffects { sideEffect ->
    when (sideEffect) {
      AuthFlow -> {
        // The fragment is looked up by tag instead of being held as a reference, so one that is
        // already gone gives null and the removal is skipped.
        val fragment =
          fragmentManager.findFragmentByTag(LOW_SEASON_FRAGMENT_TAG)
        if (fragment != null) {
          // An enter animation of 0 means none, and the exit animation plays on the removed
          // fragment; commit() schedules the transaction instead of running it at once.
          fragmentManager.beginTransaction()
            .setCustomAnimations(0, ResourceIds.AnimResources.screenExit)
            .remove(fragment).commit()
        }
      }
    }
  }
}

@Composable
private fun FullScreenView(
  onIntent: (CyraNoIntent) -> Unit
) {
  // Box children stack in order, so the Column below is drawn over the banner, which fills the
  // width and keeps its aspect ratio.
  Box(
    modifier = Modifier.background(LegacyColors.hardGray())
  ) {
    // hero image
    Image(
      painter = painterResource(id = ResourceIds.DrawableResources.cyraNoBanner),
      contentDescription = null,
      modifier = Modifier.fillMaxWidth(),
      contentScale = ContentScale.FillWidth
    )
    // navigationBarsPadding keeps the buttons clear of the navigation bar, since CyraNoFragment
    // lets the layout extend behind it.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .navigationBarsPadding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      IconButton(
        content = CyraNoComposables.content,
        onClick = { onIntent(FinishedExitApp) },
        modifier = Modifier
          .align(Alignment.End)
          .padding(top = 32.dp)
          .withTestId("CrossCloseButton")
      )
      // Takes all leftover height, which pushes the title, description and button to the bottom
      // while the close button stays at the top.
      Spacer(modifier = Modifier.weight(1f))
      // title and description
      Text(
        text = stringResource(ResourceIds.StringResources.cyraNoTitle),
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h1
      )
      Text(
        text = stringResource(ResourceIds.StringResources.cyraNoDescription),
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
        color = LegacyColors.textSecondary(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
      )
      PrimaryButton(
        text = stringResource(ResourceIds.StringResources.cyraNoWaiting),
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 20.dp, top = 44.dp, end = 20.dp, bottom = 65.dp)
          .withTestId("WaitingButton"),
        style = SheetStyle.DEFAULT,
        onClick = {
          onIntent(FinishedExitApp)
        }
      )
    }
  }
}

private const val LOW_SEASON_FRAGMENT_TAG = "low_season_tag"
