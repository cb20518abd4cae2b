/*
 * Lays out the map screen's bottom controls: a centered pair of status labels above a row with a
 * left slot, a middle column holding the rental label and scan button, and a location button on
 * the right. MapBottomButtons takes every piece of state and every callback as a parameter and
 * passes them down to child composables. The only state it keeps is the remembered count inside
 * NearbyTransportsLabel. One condition, others visible with more than one scooter, decides what
 * fills the left slot, and its negation decides whether the rental label shows.
 */
package app.map.button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.resources.ColorResources
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.defaultClickable
import app.ui.scanbutton.ScanButton
import rentapi.PbRentLabelApi
import ui.compose.AnimatedLabelContainer
import ui.compose.AnimatedLabel
import ui.compose.labelStyle
import uikit.theme.withTestId

@Composable
public fun MapBottomButtons(
  modifier: Modifier = Modifier,
  isBottomVisible: Boolean,
  isNoScootersVisible: Boolean,
  isNearbyVisible: Boolean,
  scootersCount: Int,
  isLoading: Boolean,
  isLocationChecked: Boolean,
  onLocationClick: Function0<Unit>,
  onMenuClick: Function0<Unit>,
  onQrClick: Function0<Unit>,
  isOthersVisible: Boolean,
  onNearbyTransportsClick: Function0<Unit>,
  onOthersClick: Function0<Unit>,
  isLocationEnabled: Boolean,
  isLabelsEnabled: Boolean,
  isMenuExpanded: Boolean,
  pbRentLabel: PbRentLabelApi,
  fragment: Fragment,
) {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Bottom,
  ) {
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.Center,
    ) {
      // Both status labels are hidden while loading or when labels are disabled. They share one
      // centered Box, so they overlap instead of stacking.
      NoScootersLabel(isNoScootersVisible && !isLoading && isLabelsEnabled)
      NearbyTransportsLabel(
        isNearbyVisible && !isLoading && isLabelsEnabled,
        scootersCount,
        onNearbyTransportsClick,
      )
    }
    // The caller's modifier is applied only to this row, not to the outer Column.
    Row(
      modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Bottom,
    ) {
      // The others label needs at least two scooters and shows the count minus one. For example, a
      // scootersCount of 3 gives a label count of 2.
      if (isOthersVisible && scootersCount > 1) {
        OthersLabel(
          count = scootersCount - 1,
          onOthersClick = onOthersClick,
        )
      } else {
        // The menu button fills the left slot whenever the others label does not.
        MenuButton(
          enabled = isMenuExpanded,
          onClick = onMenuClick,
        )
      }
      // A weight of 1f gives this column all the width left between the two side buttons, which
      // keeps the scan button centered between them.
      Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // isVisible is the exact negation of the condition at the others/menu branch, so the
        // rental label shows whenever the menu button does.
        pbRentLabel.Content(
          modifier = Modifier.padding(bottom = 32.dp),
          fragment = fragment,
          isVisible = !isOthersVisible || scootersCount <= 1,
        )
        // Fades in and out with the default tween duration.
        AnimatedVisibility(
          visible = isBottomVisible,
          modifier = Modifier.padding(horizontal = 4.dp),
          enter = fadeIn(tween()),
          exit = fadeOut(tween()),
        ) {
          ScanButton(
            text = stringResource(ResourceIds.scanButtonText),
            onClick = onQrClick,
          )
        }
      }
      // The location button is always composed at the right end, whatever the visibility flags
      // are.
      LocationButton(
        modifier = Modifier,
        disabled = isLocationChecked,
        active = isLocationEnabled,
        onClick = onLocationClick,
      )
    }
  }
}

@Composable
private fun NearbyTransportsLabel(isVisible: Boolean, scootersCount: Int, onClick: Function0<Unit>) {
  // Keeps the last non-zero count so the text does not switch to zero while the label hides
  var displayedCount by remember { mutableIntStateOf(scootersCount) }
  // A zero count is ignored, so a label fading out keeps its previous number, such as 5. If the
  // very first count is zero, the remembered value starts at zero.
  if (scootersCount != 0) {
    displayedCount = scootersCount
  }
  AnimatedLabel(
    isVisible,
    stringResource(ResourceIds.nearbyTransportsLabel, displayedCount),
    "MapNearbyTransportsButton",
    onClick,
  )
}

@Composable
private fun NoScootersLabel(isVisible: Boolean) {
  // No click handler is passed, so this label only shows text.
  AnimatedLabel(isVisible, stringResource(ResourceIds.noScootersLabel), "MapNoScootersButton")
}

@Composable
private fun OthersLabel(
  modifier: Modifier = Modifier,
  count: Int,
  onOthersClick: Function0<Unit>,
  isVisible: Boolean = true,
) {
  // isVisible defaults to true and the only caller leaves it that way, so whether this label
  // appears is decided by the branch in MapBottomButtons.
  AnimatedLabelContainer(modifier, isVisible) {
    // The shadow and the background use the same 24dp rounded shape, so the shadow follows the
    // pill outline.
    Row(
      modifier = Modifier
        .padding(horizontal = 16.dp)
        .shadow(6.dp, RoundedCornerShape(24.dp))
        .background(colorResource(ColorResources.labelBackground), RoundedCornerShape(24.dp))
        .defaultClickable(onClick = onOthersClick)
        .withTestId("MapPreviousButton"),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Image(
        painter = painterResource(DrawableResources.othersIcon),
        contentDescription = null,
        modifier = Modifier.padding(start = 16.dp, end = 12.dp).size(16.dp),
        contentScale = ContentScale.Crop,
      )
      Text(
        text = stringResource(ResourceIds.othersLabel, count),
        modifier = Modifier.padding(end = 20.dp).padding(vertical = 13.dp),
        style = labelStyle(),
      )
    }
  }
}
