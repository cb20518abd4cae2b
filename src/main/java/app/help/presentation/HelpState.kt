/*
 * Help screen state holding support links and email, each empty until set.
 */
package app.help.presentation

data class HelpState(
    val telegramSupportUrl: String = "",
    val whatsappSupportUrl: String = "",
    val viberSupportUrl: String = "",
    val facebookSupportUrl: String = "",
    val supportEmail: String = "",
    val faqUrl: String = ""
)
