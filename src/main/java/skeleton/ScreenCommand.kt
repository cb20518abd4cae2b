/*
 * One-off navigation command the skeleton view model emits to its screen.
 */
package skeleton

internal sealed class ScreenCommand {
    data object BackToComponents : ScreenCommand()
}
