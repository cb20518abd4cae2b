/*
 * Carries a button's enabled flag and text colour across a view state save and restore. Both
 * values are written into the Parcel after the base view state, and the Parcel constructor reads
 * them back in the same order. CREATOR lets the platform rebuild the object.
 */
package ru.telvolin.paysdkuikit.granat.button

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state of the kit's buttons: whether the button is enabled and its custom text colour
 * (-1 for none), on top of the view's own state.
 */
class ButtonSavedState : View.BaseSavedState {
    var buttonEnabled: Boolean = true
    var textColor: Int = -1

    constructor(superState: Parcelable?) : super(superState)

    /**
     * Reads in the same order that writeToParcel writes: the flag first, then the colour. Swapping
     * either side would put the colour into the flag. Any non-zero int reads as enabled.
     */
    private constructor(source: Parcel) : super(source) {
        buttonEnabled = source.readInt() != 0
        textColor = source.readInt()
    }

    fun enabledState(): Boolean = buttonEnabled

    fun setEnabledState(enabled: Boolean) {
        buttonEnabled = enabled
    }

    fun customTextColor(): Int = textColor

    fun setCustomTextColor(color: Int) {
        textColor = color
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(if (buttonEnabled) 1 else 0)
        out.writeInt(textColor)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonSavedState> = object : Parcelable.Creator<ButtonSavedState> {
            override fun createFromParcel(source: Parcel): ButtonSavedState = ButtonSavedState(source)

            override fun newArray(size: Int): Array<ButtonSavedState?> = arrayOfNulls(size)
        }
    }
}
