package app.payment.resources

/** The camera card-scan screen's layout (scancard.ScanCardFragment). */
object Layouts {
    val fragmentScanCard: Int get() = R.layout.fragment_scan_card_camera
}

/** The views the camera card-scan screen looks up in its layout. */
object Ids {
    val cameraPreview: Int get() = R.id.cameraPreview
    val cameraGroup: Int get() = R.id.cameraGroup
    val cameraPermissionGroup: Int get() = R.id.cameraPermissionGroup
    val buttonSettings: Int get() = R.id.buttonSettings
    val buttonTorch: Int get() = R.id.buttonTorch
    val buttonBack: Int get() = R.id.buttonBack
}
