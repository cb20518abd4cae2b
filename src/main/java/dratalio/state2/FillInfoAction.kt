/*
 * Closed set of two actions: a tab change carrying an index, and TakeMore.
 */
package dratalio.state2

sealed class FillInfoAction {
    data class ChangeTab(val index: Int) : FillInfoAction()
    data object TakeMore : FillInfoAction()
}
