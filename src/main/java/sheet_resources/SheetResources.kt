package sheet_resources

import app.resources.R

/** The transport sheet's layout. */
object SheetLayouts {
    val transportSheet: Int get() = R.layout.fragment_transport_sheet
}

/** The views the transport sheet looks up in its layout. */
object SheetViews {
    val mainSheet: Int get() = R.id.transportMainSheet
    val tariffsSheet: Int get() = R.id.transportTariffsSheet
}
