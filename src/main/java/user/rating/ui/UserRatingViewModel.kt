/*
 * Loads the user's rating when the view model is created and routes the cell's click events to the
 * interactor.
 */
package user.rating.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ratingdomain.UserRatingInteractor
import ui.base.MviViewModel

class UserRatingViewModel (
    private val userRatingInteractor: UserRatingInteractor
): MviViewModel<UserRatingState, Any, UserRatingEvent>(UserRatingState(null)) {

    init {
        // Runs once per view model instance and is launched in viewModelScope, so it is cancelled
        // when the model is cleared.
        loadUserRating()
    }

    private fun loadUserRating() {
        viewModelScope.launch {
            // A null result leaves the state untouched, so the cell stays hidden.
            userRatingInteractor.getUserRating()?.also {
                updateState { oldState ->
                    oldState.copy(userRating = it)
                }
            }
        }
    }

    override fun handleEvent(event: UserRatingEvent) {
        when(event) {
            UserRatingEvent.OnClickBadge -> userRatingInteractor.onBadgeClick()
            UserRatingEvent.OnClickProfileCell -> userRatingInteractor.onProfileCellClick()
        }
    }
}
