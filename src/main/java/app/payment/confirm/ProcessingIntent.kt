/*
 * The events the processing view model handles: three user clicks and the one-time Init.
 */
package app.payment.confirm

sealed class ProcessingIntent {
    data object OnSuccessClick : ProcessingIntent()
    data object OnFailClick : ProcessingIntent()
    data object OnCloseClick : ProcessingIntent()

    data object Init : ProcessingIntent()
}
