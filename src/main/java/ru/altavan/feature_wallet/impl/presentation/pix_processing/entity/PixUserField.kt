/*
 * Describes each user-entered Pix field by its string resources for title, placeholder and button
 * label, plus a character limit; callers read these fixed enum constants to set up the field.
 */
package ru.altavan.feature_wallet.impl.presentation.pix_processing.entity

import androidx.annotation.StringRes
import resources.ResourceIds

enum class PixUserField(
    @StringRes val title: Int,
    @StringRes val placeholder: Int,
    @StringRes val buttonText: Int,
    val maxLength: Int,
) {
    NAME(
        title = ResourceIds.pixNameTitle,
        placeholder = ResourceIds.pixNamePlaceholder,
        buttonText = ResourceIds.pixNameLastnameButtonText,
        maxLength = 50,
    ),
    LASTNAME(
        title = ResourceIds.pixLastnameTitle,
        placeholder = ResourceIds.pixLastnamePlaceholder,
        buttonText = ResourceIds.pixNameLastnameButtonText,
        maxLength = 50,
    ),
    EMAIL(
        title = ResourceIds.pixEmailTitle,
        placeholder = ResourceIds.pixEmailPlaceholder,
        buttonText = ResourceIds.pixEmailCpfButtonText,
        maxLength = 50,
    ),
    /**
     * CPF is limited to 11 characters rather than 50, and it shares its button text with EMAIL.
     */
    CPF(
        title = ResourceIds.pixCpfTitle,
        placeholder = ResourceIds.pixCpfPlaceholder,
        buttonText = ResourceIds.pixEmailCpfButtonText,
        maxLength = 11,
    ),
    /**
     * UNKNOWN sets every resource id and the length limit to 0.
     */
    UNKNOWN(
        title = 0,
        placeholder = 0,
        buttonText = 0,
        maxLength = 0,
    )
}
