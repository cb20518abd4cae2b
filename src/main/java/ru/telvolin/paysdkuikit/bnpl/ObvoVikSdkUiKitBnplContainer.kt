/*
 * A ConstraintLayout that inflates its bound layout into itself and is driven by imperative calls
 * for a header slot, a row of slice views, a description with one of two buttons, and a warning
 * cell. The header and slice calls empty their container with removeAllViews before adding views,
 * so each call replaces earlier content instead of appending. Most methods return the binding or
 * the container they changed, so callers can chain further edits. The first slice view is cached
 * in a field and tagged with an id, and setFirstSliceEnabled reaches it through either one.
 */
package ru.telvolin.paysdkuikit.bnpl

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateMarginsRelative
import by.kirich1409.viewbindingdelegate.viewBinding
import bnpl.header.BnplHeaderResultView
import bnpl.header.BnplHeaderPaymentView
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.ViewIds
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell
import ru.telvolin.paysdkuikit.databinding.ObvoVikSdkUikitBnplContainerBinding
import app.slice.SliceModel
import app.slice.SliceView
import utils.dpToPx
import utils.setClickListener

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML.
 */
class ObvoVikSdkUiKitBnplContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent makes the inflated views children of this container rather than
     * of a separate root.
     */
    private val binding by viewBinding({
        ObvoVikSdkUikitBnplContainerBinding.inflate(LayoutInflater.from(context), this)
    })

    /**
     * Set by createSlice for index 0 and read first by getFirstSlice.
     */
    private var firstSlice: View? = null

    /**
     * Header and slice children stay attached and are only hidden, so a later header or slice call
     * makes them visible again.
     */
    fun hideContent(): ObvoVikSdkUikitBnplContainerBinding {
        return binding.run {
            obvoVikSdkUiKitBnplContainerContainerHeader.isVisible = false
            obvoVikSdkUiKitBnplContainerContainerSlices.isVisible = false
            obvoVikSdkUiKitBnplTextViewDescription.isVisible = false
            obvoVikSdkUiKitBnplButtonDetails.isVisible = false
            obvoVikSdkUiKitBnplButtonOpenCabinet.isVisible = false
            // the warning cell follows the container's own visibility
            obvoVikSdkUiKitBnplCellWarning.isVisible = isVisible
            this
        }
    }

    /**
     * Only direct children of the header are toggled, and slices are left alone;
     * setFirstSliceEnabled handles those separately.
     */
    fun setInProgress(inProgress: Boolean): ObvoVikSdkUikitBnplContainerBinding {
        return binding.run {
            obvoVikSdkUiKitBnplContainerContainerHeader.children.forEach { it.isEnabled = !inProgress }
            obvoVikSdkUiKitBnplButtonDetails.isEnabled = !inProgress
            obvoVikSdkUiKitBnplButtonOpenCabinet.isEnabled = !inProgress
            this
        }
    }

    /**
     * The listener is attached after setChecked, so setting the initial state cannot reach the
     * listener passed in here.
     */
    fun showSwitchCell(
        descriptionText: Spanned?,
        isSwitchChecked: Boolean,
        switchListener: CompoundButton.OnCheckedChangeListener,
    ): LinearLayout {
        return binding.obvoVikSdkUiKitBnplContainerContainerHeader.run {
            removeAllViews()

            val switchCell = BnplHeaderPaymentView(context = context)
            switchCell.setChecked(isSwitchChecked)
            switchCell.setDescription(descriptionText)
            switchCell.setSwitchOnCheckedChangeListener(switchListener)

            addView(switchCell)
            isVisible = true

            this
        }
    }

    /**
     * The details button and the open-cabinet button exclude each other, and the description is
     * shown only together with details.
     */
    fun showDetailsButton(detailsClickListener: OnClickListener): ObvoVikSdkUikitBnplContainerBinding {
        return binding.run {
            obvoVikSdkUiKitBnplButtonOpenCabinet.isVisible = false
            obvoVikSdkUiKitBnplTextViewDescription.isVisible = true

            obvoVikSdkUiKitBnplButtonDetails.run {
                isVisible = true
                setClickListener(detailsClickListener)
            }

            this
        }
    }

    /**
     * The mirror of showDetailsButton: it hides the description and details button before showing
     * the open-cabinet button.
     */
    fun showOpenCabinetButton(openCabinetButtonClickListener: OnClickListener): ObvoVikSdkUikitBnplContainerBinding {
        return binding.run {
            obvoVikSdkUiKitBnplTextViewDescription.isVisible = false
            obvoVikSdkUiKitBnplButtonDetails.isVisible = false

            obvoVikSdkUiKitBnplButtonOpenCabinet.run {
                isVisible = true
                setClickListener(openCabinetButtonClickListener)
            }

            this
        }
    }

    /**
     * Only the cell's content changes, not its visibility, which is set by hideContent and
     * hideWarning.
     */
    fun showWarning(
        warningTitle: String,
        warningSubtitle: String? = null,
        imageUrl: String? = null,
    ): PaySdkUiKitCell {
        return binding.obvoVikSdkUiKitBnplCellWarning.run {
            title = warningTitle
            subtitle = warningSubtitle
            subtitleMaxLines = 2
            loadImage(imageUrl = imageUrl, placeholderResId = DrawableIds.warningPlaceholder)
            setRightIconVisibility(false)
            this
        }
    }

    /**
     * Like showSwitchCell, this replaces whatever the header held, here with a result view.
     */
    fun showInfoCell(
        titleText: String,
        subtitleText: String?,
        imageUrl: String,
    ): LinearLayout {
        return binding.obvoVikSdkUiKitBnplContainerContainerHeader.run {
            removeAllViews()

            val infoCell = BnplHeaderResultView(context = context)
            infoCell.setTitle(titleText)
            infoCell.setSubtitle(subtitleText)
            infoCell.loadImage(imageUrl)

            addView(infoCell)
            isVisible = true

            this
        }
    }

    fun hideWarning(): ObvoVikSdkUikitBnplContainerBinding {
        return binding.run {
            obvoVikSdkUiKitBnplCellWarning.isVisible = false
            this
        }
    }

    /**
     * Only the base slice goes through createSlice, so only it becomes the first slice; the
     * extended slice is bound with its indicator count instead.
     */
    fun showTwoSlices(
        baseSlice: SliceModel,
        extendedSlice: SliceModel,
        extendedSliceIndicatorsCount: Int?,
    ): LinearLayout {
        return binding.obvoVikSdkUiKitBnplContainerContainerSlices.run {
            removeAllViews()

            val baseSliceView = createSlice(
                sliceModel = baseSlice,
                index = 0
            )

            // Weights 1.7 and 1 split leftover width about 63% to 37%, since 1.7 / 2.7 ≈ 0.63.
            addView(
                baseSliceView,
                createSliceParams(weight = 1.7f).apply {
                    rightMargin = dpToPx(DimenIds.sliceSpacing)
                }
            )

            addView(
                SliceView(context).apply {
                    bindSlices(
                        sliceModel = extendedSlice,
                        slicesCount = extendedSliceIndicatorsCount
                    )
                },
                createSliceParams(weight = 1f)
            )

            isVisible = true
            this
        }
    }

    /**
     * An empty list still leaves the container emptied and visible.
     */
    fun showSlices(slices: List<SliceModel>): LinearLayout {
        return binding.obvoVikSdkUiKitBnplContainerContainerSlices.run {
            removeAllViews()

            slices.forEachIndexed { index, sliceModel ->
                val sliceView = createSlice(
                    sliceModel = sliceModel,
                    index = index
                )

                addView(
                    sliceView,
                    createSliceParams(weight = 1f).apply {
                        // The end margin goes on every slice but the last, so three slices get two
                        // gaps and no trailing space.
                        if (index != slices.lastIndex) {
                            updateMarginsRelative(end = dpToPx(DimenIds.sliceSpacing))
                        }
                    }
                )
            }

            isVisible = true
            this
        }
    }

    /**
     * When no first slice can be found, the call does nothing.
     */
    fun setFirstSliceEnabled(isEnabled: Boolean) {
        getFirstSlice()?.let {
            it.isEnabled = isEnabled
        } ?: return
    }

    /**
     * Falls back to an id lookup inside the slices container when the cached field is null.
     */
    private fun getFirstSlice(): View? {
        return firstSlice ?: binding.obvoVikSdkUiKitBnplContainerContainerSlices.findViewById(ViewIds.firstSlice)
    }

    /**
     * Only index 0 is given ViewIds.firstSlice; other slices get a null id, so the lookup in
     * getFirstSlice matches just one view.
     */
    private fun createSlice(sliceModel: SliceModel, index: Int): SliceView {
        return SliceView(context).apply {
            bindSlice(
                sliceModel = sliceModel,
                assignedId = ViewIds.firstSlice.takeIf { index == 0 }
            )
        }.also {
            if (index == 0) {
                firstSlice = it
            }
        }
    }

    /**
     * Width is WRAP_CONTENT, so the weight only shares out the space left after each slice
     * measures its own content.
     */
    private fun createSliceParams(weight: Float): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            /* width = */ LinearLayout.LayoutParams.WRAP_CONTENT,
            /* height = */ LinearLayout.LayoutParams.WRAP_CONTENT,
            /* weight = */ weight
        )
    }
}
