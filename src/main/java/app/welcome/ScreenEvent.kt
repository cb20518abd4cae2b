/*
 * Lists, as a closed hierarchy, the user actions and load request the welcome screen can send in,
 * so handling them with `when` is exhaustive.
 */
package app.welcome

sealed class ScreenEvent {
    object EnterPhoneScreenClick: ScreenEvent() {
        override fun toString() = "OpenEnterPhoneScreenClick"
        /**
         * Each singleton returns a fixed hash constant and a fixed text label, neither derived
         * from any field.
         */
        override fun hashCode() = -320751380
    }
    object SettingsScreenClick: ScreenEvent() {
        override fun toString() = "OpenSettingsScreenClick"
        override fun hashCode() = -1105787489
    }
    object TitleLongClicked: ScreenEvent() {
        override fun toString() = "OnTitleLongClicked"
        override fun hashCode() = 1371393698
    }
    object ContentClicked: ScreenEvent() {
        override fun toString() = "OnContentClicked"
        override fun hashCode() = 536621885
    }
    data class PolicyClicked(val link: String) : ScreenEvent() {
        override fun toString() = "OnPolicyClicked(link=$link)"
    }
    object FetchScreen: ScreenEvent() {
        override fun toString() = "OnFetchScreen"
        override fun hashCode() = 818126935
    }
}
