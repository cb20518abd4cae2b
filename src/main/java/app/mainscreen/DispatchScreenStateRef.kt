/*
 * Wraps the view model's feature-screen display as a function value, where invoking it and calling
 * accept behave identically.
 */
package app.mainscreen

import ru.altavan.feature_main_screen.impl.entity.feature_screen.FeatureScreenEntity

internal class DispatchScreenStateRef(
    private val viewModel: MainScreenViewModel,
) : Function1<FeatureScreenEntity, Unit> {
    fun accept(v: FeatureScreenEntity) = viewModel.showFeatureScreen(v)
    override fun invoke(state: FeatureScreenEntity) = accept(state)
}
