package app.payment.form

import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * When enabled, posts a carousel scroll of the payment tools box to the box's message queue.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox used to post the action.
 * @param fragment the PayFragment whose binding holds the tools box.
 */
internal class CardInputPostListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox,
    private val fragment: PayFragment
) : (Boolean) -> Unit {

    /**
     * A false flag does nothing, so this never scrolls the carousel back once started.
     */
    override fun invoke(enable: Boolean) {
        if (enable) {
            // Runs later on the view's message queue
            box.post { refreshCardInput(fragment) }
        }
    }

    /**
     * Reads the box through the fragment binding at run time, so the fragment's view must still
     * exist when the post runs.
     */
    private fun refreshCardInput(fragment: PayFragment) {
        fragment.binding.pelneNiaBox.scrollCarouselToStart()
    }
}
