/*
 * Compose cell that observes the rating view model's state and draws UserRatingBaseCell only once
 * a rating is present, forwarding clicks to handleEvent.
 */
package user.rating.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import org.koin.androidx.compose.koinViewModel

@Composable
fun UserRatingProfileCellView(
    viewModel: UserRatingViewModel = koinViewModel<UserRatingViewModel>()
) {
    val uiState by viewModel.collectAsState()
    uiState.userRating?.also {
        UserRatingBaseCell(it, viewModel::handleEvent)
    }
}
