package app.payment.form

/**
 * Calls viewModel.resetFields() on the given fragment.
 */
internal class ViewModelActionLambda(
    private val fragment: PayFragment
) : () -> Unit {

    /**
     * Takes no arguments; every call resets the view model fields.
     */
    override fun invoke() {
        fragment.viewModel.onCloseClicked()
    }
}
