package app.sharedata

/**
 * The pay SDK's store of the data its screens share during one payment session (the SDK's
 * component, reached as PaySdk's sdkComponent).
 */
interface ShareDataRepository
