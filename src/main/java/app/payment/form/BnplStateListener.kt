/*
 * Acts as a callback that takes a BnplStatus and redraws the BNPL container and its divider to
 * match it. A text state shows an info cell with the content hidden. Available builds a switch
 * cell, tariff-dependent slices and a details button. Unavailable removes both views. A switch
 * toggle keeps the first slice's enabled state and the view model's editable flag in step, and
 * each Available render applies the same flag from isSwitchChecked.
 */
package app.payment.form

import app.balance.buildAmountText
import app.balance.createAmountItem
import app.balance.createSliceItem
import app.payment.ui2.BnplStatus
import android.view.View
import android.widget.CompoundButton
import ru.telvolin.paysdkuikit.bnpl.ObvoVikSdkUiKitBnplContainer
import payment.scoring.TariffType2
import pay.databinding.PaymentScreenBinding
import tooltip.Side
import tooltip.Tooltip

/**
 * Renders the BNPL state into the BNPL view and its divider.
 *
 * @param binding the PaymentScreenBinding holding the BNPL view and divider.
 * @param fragment the PayFragment to access context and ViewModel.
 */
internal class BnplStateListener(
    private val binding: PaymentScreenBinding,
    private val fragment: PayFragment
) : (BnplStatus) -> Unit {

    override fun invoke(state: BnplStatus) {
        renderBnplState(state)
    }

    private fun renderBnplState(state: BnplStatus) {
        when (state) {
            is BnplStatus.BnplText -> {
                with(binding.bnplContainer) {
                    showInfoCell(
                        fragment.getString(state.titleResId),
                        fragment.getString(state.subtitleResId),
                        ""
                    )
                    // Hides the container's content so that only the info cell is shown.
                    hideContent()
                    visibility = View.VISIBLE
                    binding.divider5.visibility = View.VISIBLE
                }
            }
            is BnplStatus.Available -> {
                with(binding.bnplContainer) {
                    // Clears any warning before the switch cell and slices are drawn.
                    hideWarning()
                    val header = state.bnplSchedule.screenParams
                    // Each toggle goes to onBnplSwitchChanged, which gets the container so that
                    // the first slice follows the switch.
                    showSwitchCell(
                        header.buildAmountText(fragment.requireContext()),
                        state.isSwitchChecked
                    ) { compoundButton, isChecked -> onBnplSwitchChanged(binding.bnplContainer, fragment, compoundButton, isChecked) }

                    // DEFAULT shows one slice per scheduled payment. INCREASED shows only the
                    // first payment, with a tooltip on it, next to an amount item and
                    // titlePartNextCount.
                    when (header.tariffType) {
                        TariffType2.DEFAULT -> {
                            showSlices(
                                state.bnplSchedule.payments.map { schedule ->
                                    schedule.createSliceItem(fragment.requireContext())
                                }
                            )
                        }
                        TariffType2.INCREASED -> {
                            // Reads payments[0], so the schedule must hold at least one payment
                            // here or this call throws.
                            showTwoSlices(
                                state.bnplSchedule.payments[0].createSliceItem(fragment.requireContext(), true) { view -> showBnplTooltip(state, view) },
                                header.createAmountItem(fragment.requireContext()),
                                header.titlePartNextCount
                            )
                        }
                        else -> {
                            // Other tariff types show no slices
                        }
                    }

                    showDetailsButton { view -> onBnplInfoClick(fragment, view) }
                    // Sets the first slice from isSwitchChecked on each render, matching what
                    // onBnplSwitchChanged does on a toggle.
                    setFirstSliceEnabled(state.isSwitchChecked)
                    visibility = View.VISIBLE
                    // In every branch the divider is shown or hidden together with the container.
                    binding.divider5.visibility = View.VISIBLE
                }
            }
            BnplStatus.Unavailable -> {
                with(binding.bnplContainer) {
                    // GONE rather than INVISIBLE, so that neither view takes layout space.
                    visibility = View.GONE
                    binding.divider5.visibility = View.GONE
                }
            }
        }
    }

    private fun onBnplSwitchChanged(
        container: ObvoVikSdkUiKitBnplContainer,
        fragment: PayFragment,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // The first slice is enabled only while the switch is on, and the view model's editable
        // flag gets the same value. compoundButton is not used.
        container.setFirstSliceEnabled(isChecked)
        fragment.viewModel.setEditable(isChecked)
    }

    /**
     * Shows the schedule's info text in a tooltip below the tapped view. It is attached only to
     * the first slice of the INCREASED tariff.
     */
    private fun showBnplTooltip(state: BnplStatus.Available, view: View) {
        Tooltip.Builder(view)
            .withText(state.bnplSchedule.screenParams.info)
            .withGravity(Side.BOTTOM)
            .build()
            .show()
    }

    private fun onBnplInfoClick(fragment: PayFragment, view: View) {
        fragment.viewModel.clearCardFields()
    }
}
