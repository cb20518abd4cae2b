package ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity

import androidx.annotation.StringRes
import resources.ResourceIds

/**
 * The payer data fields the edit-field screen edits, each with the title, input hint and confirm
 * button text the personal data form uses for it; UNKNOWN has none (0).
 */
enum class UserField(
    @StringRes val title: Int,
    @StringRes val placeholder: Int,
    @StringRes val buttonText: Int,
) {
    NAME(ResourceIds.firstName, ResourceIds.firstName, ResourceIds.save),
    LASTNAME(ResourceIds.lastName, ResourceIds.lastName, ResourceIds.save),
    CPF(ResourceIds.cpf, ResourceIds.cpf, ResourceIds.save),
    RUT(ResourceIds.rut, ResourceIds.rut, ResourceIds.save),
    EMAIL(ResourceIds.email, ResourceIds.email, ResourceIds.save),
    UNKNOWN(0, 0, 0),
}
