/*
 * Emits the splash-screen effect for each refresh event and ignores the Unit payload.
 */
package app.mainscreen

internal class RefreshHandler(
    private val viewModel: MainScreenViewModel,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        viewModel.emitAction(MainScreenEffect.ShowSplashScreen)
    }
}
