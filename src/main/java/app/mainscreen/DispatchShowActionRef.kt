/*
 * Wraps the view model's show-action handling as a function value, and invoke simply forwards to
 * accept.
 */
package app.mainscreen

import ru.altavan.feature_main_screen.impl.entity.feature_screen.ShowAction

internal class DispatchShowActionRef(
    private val viewModel: MainScreenViewModel,
) : Function1<ShowAction, Unit> {
    fun accept(v: ShowAction) = viewModel.handleShowAction(v)
    override fun invoke(action: ShowAction) = accept(action)
}
