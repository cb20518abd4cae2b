/*
 * Shows the help screen in a bottom sheet and turns view model effects into platform actions.
 * HelpSheet renders HelpView from the collected state, sends user events back to the view model,
 * and passes each collected effect to applyEffect. That dispatcher opens a social link, an email
 * chooser or a web dialog, then dismisses the sheet.
 */
package app.help.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.compose.koinInject
import store.collectEffects
import resources.ResourceIds
import webdialog.UrlDialogLauncher

@Composable
fun HelpSheet(
    bottomSheet: BottomSheetDialogFragment,
    viewModel: HelpViewModel,
    urlDialogLauncher: UrlDialogLauncher = koinInject()
) {
    // The cast throws unless the host is a FragmentActivity, whose supportFragmentManager the web
    // dialog needs.
    val activity = LocalContext.current as FragmentActivity
    val state by viewModel.collectAsState()
    HelpView(state) { viewModel.onEvent(it) }
    viewModel.collectEffects { effect ->
        bottomSheet.applyEffect(activity, effect, urlDialogLauncher)
    }
}

private fun BottomSheetDialogFragment.applyEffect(
    activity: FragmentActivity,
    effect: HelpEffect,
    webViewRouter: UrlDialogLauncher
) {
    when (effect) {
        HelpEffect.Finish -> {
            dismiss()
        }

        is HelpEffect.OnOpenEmail -> {
            // A null body is sent as empty email text.
            sendEmail(effect.email, effect.body ?: "", effect.phoneNumber, effect.flavor)
        }

        is HelpEffect.OpenSocial -> {
            // If startActivity throws, for example when no app handles the URI, runCatching
            // swallows it and dismiss is skipped, so the sheet stays open.
            runCatching {
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(effect.uri)))
                dismiss()
            }
        }

        is HelpEffect.OpenWebView -> {
            val supportFragmentManager = activity.supportFragmentManager
            webViewRouter.show(supportFragmentManager, effect.url, getString(ResourceIds.help_web_view_title))
            dismiss()
        }
    }
}

private fun BottomSheetDialogFragment.sendEmail(
    email: String,
    body: String,
    phoneNumber: String,
    flavor: String
) {
    val context = requireActivity()
    val subject = context.getString(ResourceIds.help_email_subject, flavor)
    val uriText = "mailto:"
    // The selector limits the chooser to apps that handle mailto: links
    val emailIntent = Intent("android.intent.action.SENDTO", Uri.parse(uriText))
    val sendEmailIntent = Intent("android.intent.action.SEND")
    sendEmailIntent.putExtra("android.intent.extra.EMAIL", arrayOf(email))
    // The phone number follows the formatted subject, so subject "S" with number "123" gives "S
    // 123".
    sendEmailIntent.putExtra("android.intent.extra.SUBJECT", "$subject $phoneNumber")
    sendEmailIntent.putExtra("android.intent.extra.TEXT", body)
    sendEmailIntent.selector = emailIntent
    val openEmailIntent = Intent.createChooser(sendEmailIntent, "Send email...")
    context.startActivity(openEmailIntent)
    dismiss()
}
