/*
 * Header row with a description text and a toggle switch, inflated from SwitchBinding. Thin
 * setters reach the binding views, and enabling or disabling the header cascades to its direct
 * children.
 */
package bnpl.header

import app.util4.getDimen
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import noop.getNoOpListener
import app.resources2.DimenIds
import app.binding2.SwitchBinding

class BnplHeaderPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Inflated at once in the layout editor, lazily at runtime
    private val binding by if (isInEditMode) {
        EagerViewBindingProperty<ViewGroup, SwitchBinding>(SwitchBinding.inflate(LayoutInflater.from(context), this))
    } else {
        LazyViewBindingProperty<ViewGroup, SwitchBinding>(getNoOpListener()) { _: ViewGroup -> SwitchBinding.inflate(LayoutInflater.from(context), this) }
    }

    init {
        // Only the top padding comes from a dimension resource; left, right and bottom are forced
        // to zero, replacing any padding set in XML.
        setPadding(
            0,
            getDimen(DimenIds.headerPaymentTopPadding).toInt(),
            0, 0
        )
    }

    /**
     * Hides the text view when the description is null or empty, and returns the view so callers
     * can adjust it further.
     */
    fun setDescription(description: Spanned?): TextView {
        return binding.titleText.apply {
            text = description
            isVisible = !description.isNullOrEmpty()
        }
    }

    fun setChecked(value: Boolean) {
        binding.toggle.isChecked = value
    }

    /**
     * Children are updated first, then the container itself, so each direct child follows the
     * header's enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        children.forEach {
            it.isEnabled = enabled
        }
        super.setEnabled(enabled)
    }

    fun setSwitchOnCheckedChangeListener(l: CompoundButton.OnCheckedChangeListener) {
        binding.toggle.setOnCheckedChangeListener(l)
    }
}
