/*
 * Defines the two actions the dialog reports: OK, which carries the chosen type, and cancel.
 */
package valdavik

import ru.altavan.feature_rent_end.api.ValdaVikType

sealed class DialogAction {
    data class OkClicked(val type: ValdaVikType) : DialogAction() {
        override fun toString() = "OnOkClicked(type=$type)"
    }

    data object CancelClicked : DialogAction() {
        override fun toString() = "OnCancelClicked"
    }
}
