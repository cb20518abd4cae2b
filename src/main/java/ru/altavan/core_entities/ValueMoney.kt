/*
 * Holds one money amount as a nullable number, a hundredths count and several server-formatted
 * strings read by Gson under their serialized names. Display text is derived from those strings
 * through MoneyFormatter, not by formatting the number. Getters pick a string by the hundredths
 * count, or trim zero cents, the currency or the sign. Equality, hashing and the text form cover
 * all six fields. writeToParcel and ValueMoneyCreator must handle those fields in the same order.
 */
package ru.altavan.core_entities

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * Сумма, со значением и культурой
 */
class ValueMoney(
    @SerializedName("value") val value: BigDecimal?,
    @SerializedName("culture") val culture: String?,
    @SerializedName("value100") val value100: Long?,
    @SerializedName("valueShortFormatted") val valueShortFormatted: String? = "",
    @SerializedName("valueFormattedWithoutZero") val valueFormattedWithoutZero: String? = "",
    @SerializedName("valueFormatted") private val valueFormatted: String?
) : Parcelable {


    /**
     * value100 holds hundredths, so 1200 picks the zero-free text while 1250 keeps valueFormatted;
     * a null count counts as 0 and also picks the zero-free text.
     */
    fun getDisplayValue(): String? = when ((value100 ?: 0L) % 100 == 0L) {
        true -> valueFormattedWithoutZero.toString()
        else -> valueFormatted
    }

    /** The same text as getDisplayValue, for callers that read it as a property. */
    val displayValue: String?
        @JvmName("getDisplayValueProperty") get() = getDisplayValue()

    /**
     * Swaps plain spaces for no-break ones so digits and currency stay on one line; a null field
     * gives null.
     */
    fun getFormattedWithNbsp(): String? {
        return try {
            valueFormattedWithoutZero?.replace(" ", "\u00A0")
        } catch (e: Exception) {
            valueFormattedWithoutZero
        }
    }

    fun getCleanValue(removeSpace: Boolean = false): String{
        return MoneyFormatter.removeZeroCents(valueFormatted, removeSpace)
    }

    /**
     * Zero cents go first, then the first minus sign, so "-1200,00 ₽" gives "1200 ₽".
     */
    fun getUnsignedValue(removeSpace: Boolean = false): String{
        val clean = getCleanValue(removeSpace)
        return MoneyFormatter.stripMinus(clean)
    }

    /**
     * valueShortFormatted defaults to "", so the fallback applies only when the field really holds
     * null, for example a null read back from a parcel.
     */
    fun getShortFormatted(): String {
        return valueShortFormatted ?: getCleanValue()
    }


    /** The formatted amount without zero cents. */
    fun getFormatted(): String = getCleanValue()

    fun getRoundedFormatted(): String {
        return MoneyFormatter.roundToWholeUnits(valueFormatted)
    }

    fun getTruncatedFormatted(removeZeroes: Boolean = true, removeSpaces: Boolean = false): String {
        val value = when (removeZeroes) {
            true -> MoneyFormatter.removeZeroCents(valueFormatted, removeSpaces)
            else -> (valueFormatted ?: "")
        }

        return try {
            // Cuts at the last space, dropping the trailing currency: "1 200,00 ₽" becomes "1
            // 200"; text with no space is returned whole.
            value.substringBeforeLast(' ')
        } catch (e: Exception) {
            MoneyFormatter.removeCurrencySymbols(valueFormatted ?: "")
        }
    }

    fun formatThousands(value: Int): String {
        // Integer division truncates toward zero, so 1999 gives "1 K" and -1500 gives "-1 K".
        val rounded = value / 1000
        return "$rounded K"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // BigDecimal equality also compares scale, so amounts of 1.0 and 1.00 make unequal
        // objects.
        if (other is ValueMoney) return value == other.value &&
                culture == other.culture &&
                value100 == other.value100 &&
                valueShortFormatted == other.valueShortFormatted &&
                valueFormattedWithoutZero == other.valueFormattedWithoutZero &&
                valueFormatted == other.valueFormatted

        return false
    }

    override fun hashCode(): Int {
        // Mixes the same six fields as equals, using the factor 31 and counting nulls as 0, so
        // equal objects hash alike.
        var result = value?.hashCode() ?: 0
        result = 31 * result + (culture?.hashCode() ?: 0)
        result = 31 * result + (value100?.hashCode() ?: 0)
        result = 31 * result + (valueShortFormatted?.hashCode() ?: 0)
        result = 31 * result + (valueFormattedWithoutZero?.hashCode() ?: 0)
        result = 31 * result + (valueFormatted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValueMoney(value=$value, culture=$culture, value100=$value100, valueShortFormatted=$valueShortFormatted, valueFormattedWithoutZero=$valueFormattedWithoutZero, valueFormatted=$valueFormatted)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.value)
        dest.writeString(this.culture)
        // Parcel has no nullable long, so a 0/1 presence flag goes before the long, and
        // createFromParcel reads the flag first.
        if (value100 == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(value100)
        }
        dest.writeString(this.valueShortFormatted)
        dest.writeString(this.valueFormattedWithoutZero)
        dest.writeString(this.valueFormatted)
    }

    class ValueMoneyCreator : Parcelable.Creator<ValueMoney> {

        override fun createFromParcel(src: Parcel): ValueMoney {
            // Arguments follow the exact write order of writeToParcel; reordering either side
            // would shift every later field.
            return ValueMoney(
                src.readSerializable() as BigDecimal?,
                src.readString(),
                if (src.readInt() == 0) null else src.readLong(),
                src.readString(),
                src.readString(),
                src.readString()
            )
        }

        override fun newArray(size: Int): Array<ValueMoney?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueMoney> = ValueMoneyCreator()
    }
}
