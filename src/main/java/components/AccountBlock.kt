/*
 * Draws five clickable text rows in a fixed order. Each row forwards its tap to the matching
 * callback and carries a test id for UI tests. AccountRow gives every row full width, vertical
 * padding and a 4dp spacer below it.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R
import uikit.theme.withTestId

/**
 * The account card of the profile screen: legal documents, the advertising consent, deleting the
 * account and logging out, one clickable row each.
 */
@Composable
fun AccountBlock(
    onAccessionAgreementClick: () -> Unit,
    onAdNotificationConsentClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
    onLogoutClick: () -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 22.dp, vertical = 32.dp)) {
        AccountRow(stringResource(R.string.accession_policy), "ProfileAccessionAgreement", onAccessionAgreementClick)
        AccountRow(stringResource(R.string.profile_ad_notification_consent), "ProfileAdNotificationConsent", onAdNotificationConsentClick)
        AccountRow(stringResource(R.string.privacy_policy), "ProfilePrivacyPolicy", onPrivacyPolicyClick)
        AccountRow(stringResource(R.string.profile_delete_account), "ProfileDeleteAccount", onDeleteAccountClick)
        AccountRow(stringResource(R.string.profile_logout), "ProfileLogout", onLogoutClick)
    }
}

/**
 * Every row takes the full width, so a tap anywhere across the card's width triggers that row's
 * callback.
 */
@Composable
private fun AccountRow(text: String, testId: String, onClick: () -> Unit) {
    // clickable comes before padding, so the touch area includes the 10dp of vertical padding; the
    // test id is applied last.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp)
            .withTestId(testId),
    )
    // The spacer sits outside the clickable area, so a tap in the gap between rows triggers
    // nothing.
    Spacer(Modifier.height(4.dp))
}
