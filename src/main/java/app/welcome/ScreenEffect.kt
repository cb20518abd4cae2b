/*
 * Lists, as a closed hierarchy, the one-off outcomes the welcome screen can emit, so a `when` over
 * them must cover every case.
 */
package app.welcome

sealed class ScreenEffect {
    /**
     * Equality and hashing come from hheHint, while toString prints the label MtsUuidReceived
     * rather than the class name.
     */
    data class UuidReceived(val hheHint: String) : ScreenEffect() {
        override fun toString() = "MtsUuidReceived(hheHint=$hheHint)"
    }

    data class PolicyLinkOpened(val link: String) : ScreenEffect() {
        override fun toString() = "OnPolicyClicked(link=$link)"
    }

    object TitleLongPressed : ScreenEffect() {
        override fun toString() = "OnTitleLongClicked"
        override fun hashCode() = 978081276
    }

    object EnterPhoneScreenClicked: ScreenEffect() {
        override fun toString() = "OpenEnterPhoneScreenClicked"
        override fun hashCode() = -1358800783
    }
    object SettingsScreenClicked: ScreenEffect() {
        override fun toString() = "OpenSettingsScreenClicked"
        override fun hashCode() = -739146268
    }
}
