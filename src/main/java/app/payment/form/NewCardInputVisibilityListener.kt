package app.payment.form

import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Controls the new card input visibility and scrolls the form accordingly.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox whose new card input is controlled.
 * @param fragment the PayFragment whose binding holds the scroll view and tools box.
 */
internal class NewCardInputVisibilityListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox,
    private val fragment: PayFragment
) : (Boolean) -> Unit {

    /**
     * Visibility is set before scrolling so the scroll targets the layout with the input shown or
     * hidden.
     */
    override fun invoke(visible: Boolean) {
        box.setNewCardInputVisibility(visible)

        // The bottom value is read in a posted action, after the relayout, so it includes the newly
        // shown input's height. The views are taken now, as the binding is gone once the view is
        // destroyed.
        val scrollView = fragment.binding.scrollView
        val toolsBox = fragment.binding.pelneNiaBox
        if (visible) {
            // Shown: scrolls down to the bottom of the tools box
            scrollView.post {
                scrollView.scrollTo(0, toolsBox.bottom)
            }
        } else {
            // Hidden: scrolls back to the top
            scrollView.post { scrollView.scrollTo(0, 0) }
        }
    }
}
