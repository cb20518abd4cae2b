/*
 * Renders the profile body inside the given padding as a vertically scrolling column with a dark
 * background. The column's content is chosen by state.state: the profile when shown, a placeholder
 * while loading, and a red toast through the fragment on error. The caller owns the scroll state
 * and passes it in.
 */
package profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources.R as IDR
import app.resources.StatusMessage.RedMessage
import app.resources.showToastMessage
import ui.base.ConstantsFragment
import androidx.compose.foundation.ScrollState

internal class ProfileScreenStateContent(
    private val scrollState: ScrollState,
    private val state: ProfileState,
    private val onEvent: (ProfileEvent) -> Unit,
    private val fragment: ConstantsFragment?,
) {
    @Composable
    fun renderContent(it: PaddingValues) {
        // Padding comes before background, so the inset area is not painted with this colour.
        // verticalScroll uses the caller's ScrollState, which lets scroll position survive
        // recomposition.
        Column(
            modifier = Modifier
                .padding(it)
                .background(colorResource(IDR.color.bgIconBlack))
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            when (state.state) {
                ProfileState.LoadState.show -> {
                    // In the show state with a null profile the column stays empty.
                    // showProfileContent receives the whole state, not the unwrapped profile.
                    state.profile?.let {
                        showProfileContent(state, onEvent)
                    }
                }

                ProfileState.LoadState.loading -> showProfileLoadingState()
                // The error state draws nothing in the column and only raises a toast through the
                // fragment. With a null fragment no message appears. It runs once each time the
                // state turns to error.
                ProfileState.LoadState.error -> {
                    // The message is resolved during composition because stringResource is
                    // composable and cannot be called inside the LaunchedEffect coroutine.
                    val message = stringResource(IDR.string.profile_lk_error_message)
                    LaunchedEffect(Unit) {
                        fragment?.showToastMessage(
                            RedMessage(
                                message
                            )
                        )
                    }
                }
            }
        }
    }
}
