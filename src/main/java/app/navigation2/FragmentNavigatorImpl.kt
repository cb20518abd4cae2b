/*
 * Swaps the screen shown in one fragment container, with one method per screen from the
 * FragmentTransitions contract. Every method follows the same four steps. It opens a new
 * transaction on the given FragmentManager and passes it through AnimationUtils2.animateFragment.
 * It then replaces the fragment in the container whose id BuildInfo.getPriority() returns. Finally
 * it adds the change to the back stack under no name and commits. No method keeps state or checks
 * which fragment is already shown, so calling one twice stacks two instances of the same screen.
 */
package app.navigation2

import androidx.fragment.app.FragmentManager
import app.ui.fragment.FragmentTransitions
import app.util2.AnimationUtils2
import app.design.colors.ColorTokensFragment
import debugmenu.design.TypographyFragment
import buildinfo.BuildInfo
import app.debugmenu.dimens.DimensFragment
import debugmenu.shapes.ShapesFragment
import divider.DividerFragment
import debugmenu.components.ComponentsFragment
import app.debugmenu.processing.ProcessingFragment
import app.debugmenu.shadow.ShadowFragment
import debugmenu.buttons.ButtonsFragment
import components.cell.CellFragment
import debugmenu.skeleton.SkeletonFragment
import app.ui.compose.DebugMenuFragment
import app.debugmenu.icons.IconsFragment
import components.topbar.DebugMenuTopBarFragment

/**
 * The container id is read from configurationRepository on each call, not cached, so every
 * transition uses whatever getPriority() returns at that moment.
 */
class FragmentNavigatorImpl(
    private val configurationRepository: BuildInfo
    ) : FragmentTransitions {

    /**
     * Shows DimensFragment. Because the replace goes on the back stack, pressing Back pops it and
     * restores the fragment that was in the container before.
     */
    override fun showIntro(fragmentManager: FragmentManager) {
        // commit() only schedules the transaction, and it throws IllegalStateException if the
        // FragmentManager has already saved its state, so call this only while the host has not
        // been stopped.
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), DimensFragment.instance())
            .addToBackStack(null)
            .commit()

    }
    /**
     * Same sequence as showIntro, but the new screen is ShapesFragment.
     */
    override fun showPermission(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), ShapesFragment.create())
            .addToBackStack(null)
            .commit()

    }

    /**
     * Same sequence as showIntro, but the new screen is DividerFragment.
     */
    override fun showGpsPrompt(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), DividerFragment.create())
            .addToBackStack(null)
            .commit()
    }


    /**
     * Same sequence as showIntro, but the new screen is ComponentsFragment.
     */
    override fun showSplash(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), ComponentsFragment.newInstance())
            .addToBackStack(null)
            .commit()

    }

    /**
     * Same sequence as showIntro, but the new screen is ProcessingFragment.
     */
    override fun showRide(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), ProcessingFragment.create())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same sequence as showIntro, but the new screen is ShadowFragment.
     */
    override fun showPayment(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), ShadowFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same sequence as showIntro, but the new screen is ButtonsFragment.
     */
    override fun showMap(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), ButtonsFragment.create())
            .addToBackStack(null)
            .commit()

    }

    /**
     * Same sequence as showIntro, but the new screen is CellFragment.
     */
    override fun showHistory(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), CellFragment.create())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same sequence as showIntro, but the new screen is ColorTokensFragment.
     */
    override fun showProfile(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), ColorTokensFragment.instance())
            .addToBackStack(null)
            .commit()

    }

    /**
     * Same sequence as showIntro, but the new screen is TypographyFragment.
     */
    override fun showSupport(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), TypographyFragment.create())
            .addToBackStack(null)
            .commit()

    }

    /**
     * Same sequence as showIntro, but the new screen is IconsFragment.
     */
    override fun showPromo(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), IconsFragment.instance())
            .addToBackStack(null)
            .commit()

    }

    /**
     * Same sequence as showIntro, but the new screen is SkeletonFragment.
     */
    override fun showRating(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), SkeletonFragment.create())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same sequence as showIntro, but the new screen is DebugMenuFragment.
     */
    override fun showOnboarding(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), DebugMenuFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same sequence as showIntro, but the new screen is DebugMenuTopBarFragment.
     */
    override fun showLoader(fragmentManager: FragmentManager) {
        AnimationUtils2.animateFragment(fragmentManager.beginTransaction())
            .replace(configurationRepository.getPriority(), DebugMenuTopBarFragment.create())
            .addToBackStack(null)
            .commit()
    }
}
