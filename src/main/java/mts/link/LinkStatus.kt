/*
 * Maps each linking status to string resource ids for a status block's title, subtitle and
 * optional button, plus flags for whether that block is shown and whether it is an error state.
 */
package mts.link

import androidx.annotation.StringRes
import app.resources.R

enum class LinkStatus(
    @param:StringRes val titleId: Int,
    @param:StringRes val subtitleId: Int,
    @param:StringRes val buttonTextId: Int?,
    val showBlock: Boolean,
    val isError: Boolean = false,
) {
    /**
     * This and LINK_REQUIRED carry 0 ids and showBlock false, so they produce no visible block.
     */
    NO_LINK_REQUIRED(
        titleId = 0,
        subtitleId = 0,
        buttonTextId = null,
        showBlock = false,
    ),
    LINK_REQUIRED(
        titleId = 0,
        subtitleId = 0,
        buttonTextId = null,
        showBlock = false,
    ),
    OK(
        titleId = R.string.mts_linking_status_ok_title,
        subtitleId = R.string.mts_linking_status_ok_text,
        buttonTextId = null,
        showBlock = true,
    ),
    VERIFICATION_REQUIRED(
        titleId = R.string.mts_linking_status_verification_title,
        subtitleId = R.string.mts_linking_status_verification_text,
        buttonTextId = R.string.mts_linking_status_verification_button,
        showBlock = true,
        isError = true,
    ),
    RESTRICTED(
        titleId = R.string.mts_linking_status_error_title,
        subtitleId = R.string.mts_linking_status_restricted_text,
        buttonTextId = R.string.mts_linking_status_contact_button,
        showBlock = true,
        isError = true,
    ),
    AGE_RESTRICTED(
        titleId = R.string.mts_linking_status_error_title,
        subtitleId = R.string.mts_linking_status_age_restricted_text,
        buttonTextId = R.string.mts_linking_status_contact_button,
        showBlock = true,
        isError = true,
    )
}
