/*
 * Lists the actions a personal-info screen can send: retry, fetching data, tapping each of the
 * five fields, and saving.
 */
package dratalio.state

sealed class DrataLioEvent {
    data object RetryClicked : DrataLioEvent()

    data object FetchData : DrataLioEvent()
    data object NameClicked : DrataLioEvent()
    data object LastNameClicked : DrataLioEvent()
    data object EmailClicked : DrataLioEvent()
    data object CpfClicked : DrataLioEvent()
    data object RutClicked : DrataLioEvent()

    data object SaveClicked : DrataLioEvent()
}
