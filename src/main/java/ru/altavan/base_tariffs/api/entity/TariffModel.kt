/*
 * Holds one tariff card's data and derives from its tariffType and subscriptionType the title,
 * description text, label drawable, background colors, leading icon and text color that the UI
 * shows. The display getters only read constructor values, and the string lookups go through the
 * passed Context. The model and its three nested view types implement Parcelable by hand.
 * writeToParcel emits fields in a fixed order, puts an int presence flag before each nullable
 * object and stores enums by name. CREATOR.createFromParcel reads them back in exactly that order,
 * so any field that is added or moved must change both sides together.
 */
package ru.altavan.base_tariffs.api.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.theme.defaultGradient
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

/**
 * Defaults make every boolean false except isAvailable, which is true, and make welviRexValue
 * empty, so callers may omit them. Reading from a parcel ignores these defaults because every
 * field is read explicitly.
 */
data class TariffModel(
        val rateId: String?,
        val name: String,
        val priceInfo: String,
        val tariffType: TariffType?,
        val isTextBlack: Boolean = false,
        val vehicleSolteTiaView: VehicleSolteTiaView?,
        val customerSolteTiaView: CustomerSolteTiaView?,
        val subscriptionType: SubscriptionType?,
        val isWelviRexEnabled: Boolean = false,
        val welviRexValue: String = "",
        val isNewLabelActive: Boolean = false,
        val isMideMexActive: Boolean = false,
        val isLorroDorPurchaseAvailable: Boolean = false,
        val belverexBadge: BelverexBadge? = null,
        val isAvailable: Boolean = true,
) : Parcelable {

    /**
     * Picks the subtitle by tariffType. DAILY_PASS_PROMOTING fills the promo template from the
     * vehicle view. DAILY_PASS fills the day-pass template from whichever view has a pelneVel.
     * Every other type, and a null type, gets the plain priceInfo.
     */
    fun getDescriptionText(context: Context): String {
        return when (tariffType) {
            // When vehicleSolteTiaView is null, format receives null and renders it as the text
            // "null" inside the template.
            TariffType.DAILY_PASS_PROMOTING -> context.getString(ResourceIds.stringPromoPelneVel)
                    .format(vehicleSolteTiaView?.pelneVel)
            TariffType.DAILY_PASS -> {
                val textTemplate = context.getString(ResourceIds.stringSolteTiaPelneVel)
                // The customer view wins over the vehicle view. With customer pelneVel "A" and
                // vehicle pelneVel "B" the template gets "A"; with no customer view it gets "B".
                val pelneVelValue =
                        customerSolteTiaView?.pelneVel ?: vehicleSolteTiaView?.pelneVel
                // If neither view is present, the result is an empty string rather than an
                // unfilled template.
                pelneVelValue?.let {
                    textTemplate.format(it)
                } ?: ""
            }
            else -> priceInfo
        }
    }

    /**
     * True only for SUBSCRIPTION or PERMINUTE tariffs whose subscriptionType is MTS_PRIME. A
     * BELVEREX or MINUTE_PACKAGES tariff with MTS_PRIME still returns false here, although
     * background gives it the same dark style.
     */
    fun isMtsPrimeSubscription(): Boolean {
        return if (tariffType == TariffType.SUBSCRIPTION || tariffType == TariffType.PERMINUTE) {
            subscriptionType == SubscriptionType.MTS_PRIME
        } else false
    }

    /**
     * Only DAILY_PASS_PROMOTING replaces the name with a fixed resource string; a null tariffType
     * falls through to name.
     */
    fun getTitleText(context: Context): String {
        return if (tariffType == TariffType.DAILY_PASS_PROMOTING) {
            context.getString(ResourceIds.stringPromoTitle)
        } else name
    }

    /**
     * Drawable for the corner label, or null for no label. Day passes always get one, and
     * subscriptions get one unless their subscriptionType is MTS_PRIME; a null subscriptionType
     * counts as not MTS_PRIME.
     */
    @get:DrawableRes
    val label: Int?
        get() = when (tariffType) {
            TariffType.DAILY_PASS -> DrawableResources.drawableSolteTiaLabel
            TariffType.SUBSCRIPTION -> {
                if (subscriptionType == SubscriptionType.MTS_PRIME) {
                    null
                } else DrawableResources.drawableSubscriptionLabel
            }
            else -> null
        }

    /**
     * Computed on every access, so each read builds a new TariffBackground and calls
     * defaultGradient() again in the four-argument branches.
     */
    val background: TariffBackground
        get() {
            // Every TariffType constant has its own branch, so the trailing else handles only a
            // null tariffType.
            return when (tariffType) {
                // These four types share one rule keyed on subscriptionType. Only MTS_PRIME
                // switches to the four-argument form, which FAKE_MTS always uses.
                TariffType.PERMINUTE,
                TariffType.SUBSCRIPTION,
                TariffType.BELVEREX,
                TariffType.MINUTE_PACKAGES ->
                    if (subscriptionType == SubscriptionType.MTS_PRIME) {
                        TariffBackground(IdResources.colorTextDark, IdResources.colorMtsSecondary, defaultGradient(), true)
                    } else {
                        TariffBackground(IdResources.colorTariffPrimary, IdResources.colorTariffSecondary)
                    }
                TariffType.FIXED -> TariffBackground(IdResources.colorFixedPrimary, IdResources.colorFixedSecondary)
                TariffType.BOOKING -> TariffBackground(IdResources.colorBookingPrimary, IdResources.colorBookingSecondary)
                TariffType.DAILY_PASS -> TariffBackground(IdResources.colorTariffPrimary, IdResources.colorTariffSecondary)
                TariffType.DAILY_PASS_PROMOTING -> TariffBackground(IdResources.colorDefaultPrimary, IdResources.colorDefaultSecondary)
                TariffType.FIXED_HOURLY -> TariffBackground(IdResources.colorTariffPrimary, IdResources.colorFixedHourlySecondary)
                TariffType.FAKE -> TariffBackground(IdResources.colorFakePrimary, IdResources.colorFakeSecondary)
                TariffType.FAKE_MTS -> TariffBackground(IdResources.colorTextDark, IdResources.colorMtsSecondary, defaultGradient(), true)
                TariffType.MY_MINUTE_PACKAGES -> TariffBackground(IdResources.colorTariffPrimary, IdResources.colorTariffSecondary)
                else -> TariffBackground(IdResources.colorDefaultPrimary, IdResources.colorDefaultSecondary)
            }
        }

    /**
     * Returns a title icon only for FAKE_MTS; every other type, including null, gets null.
     */
    @DrawableRes
    fun getLeadingTitleIconResId(): Int? {
        return when (tariffType) {
            TariffType.FAKE_MTS -> DrawableResources.drawableMtsTitleIcon
            else -> null
        }
    }

    /**
     * Depends only on isTextBlack, not on tariffType, even though some backgrounds pass
     * colorTextDark as their first color.
     */
    @get:ColorRes
    val textColor: Int
        get() = if (isTextBlack) IdResources.colorTextDark else IdResources.colorTextLight

    /**
     * Zero says the parcel carries no file descriptors; the nested types return the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the exact order createFromParcel reads them. Parcel stores no field names,
     * so any mismatch shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rateId)
        dest.writeString(name)
        dest.writeString(priceInfo)
        // Each nullable value is preceded by an int flag, 0 for absent and 1 for present. The enum
        // is stored by its name, so reordering TariffType constants leaves stored data readable
        // while renaming one does not.
        if (tariffType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(tariffType.name)
        }

        // Booleans go out as the ints 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isTextBlack) 1 else 0)

        if (vehicleSolteTiaView != null) {
            dest.writeInt(1)
            // The nested view writes its strings inline right after the flag, with no length or
            // marker, so the reader must call the matching CREATOR immediately.
            vehicleSolteTiaView.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (customerSolteTiaView != null) {
            dest.writeInt(1)
            customerSolteTiaView.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (subscriptionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(subscriptionType.name)
        }
        dest.writeInt(if (isWelviRexEnabled) 1 else 0)
        // welviRexValue is written without a flag because it is non-null; the reader applies !! to
        // it.
        dest.writeString(welviRexValue)
        dest.writeInt(if (isNewLabelActive) 1 else 0)
        dest.writeInt(if (isMideMexActive) 1 else 0)
        dest.writeInt(if (isLorroDorPurchaseAvailable) 1 else 0)
        // belverexBadge is written last, after the booleans, so its three strings are the final
        // entries of this model.
        if (belverexBadge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            belverexBadge.writeToParcel(dest, flags)
        }
        // isAvailable is the final entry and is read last by createFromParcel.
        dest.writeInt(if (isAvailable) 1 else 0)
    }

    /**
     * Badge data with all three strings nullable, so its reader needs no !! and a null written for
     * any of them comes back as null.
     */
    data class BelverexBadge(
            val colorBackground: String?,
            val logoImageUrl: String?,
            val title: String?,
    ) : Parcelable {

        /**
         * Writes three strings in the order colorBackground, logoImageUrl, title, which
         * createFromParcel passes positionally to the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(colorBackground)
            parcel.writeString(logoImageUrl)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds a creator through the static CREATOR field, and naming the companion
         * object CREATOR provides that field.
         */
        companion object CREATOR : Parcelable.Creator<BelverexBadge> {
            override fun createFromParcel(parcel: Parcel): BelverexBadge {
                return BelverexBadge(parcel.readString(), parcel.readString(), parcel.readString())
            }

            /**
             * Returns an array of the given size filled with nulls, as the Creator contract
             * expects.
             */
            override fun newArray(size: Int): Array<BelverexBadge?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds only pelneVel, which getDescriptionText prefers over the vehicle's value for
     * DAILY_PASS.
     */
    data class CustomerSolteTiaView(
            val pelneVel: String,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(pelneVel)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CustomerSolteTiaView> {
            override fun createFromParcel(parcel: Parcel): CustomerSolteTiaView {
                // The !! matches the non-null pelneVel written by writeToParcel; a parcel from
                // any other writer with null here would throw.
                return CustomerSolteTiaView(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CustomerSolteTiaView?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Four non-null strings; of these, only pelneVel is used by the display logic in this file.
     */
    data class VehicleSolteTiaView(
            val text: String,
            val priceFormatted: String,
            val cityId: String,
            val pelneVel: String,
    ) : Parcelable {

        /**
         * The order text, priceFormatted, cityId, pelneVel must match the positional constructor
         * call in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(priceFormatted)
            parcel.writeString(cityId)
            parcel.writeString(pelneVel)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VehicleSolteTiaView> {
            override fun createFromParcel(parcel: Parcel): VehicleSolteTiaView {
                // Each !! throws NullPointerException if the parcel holds a null string at that
                // position.
                return VehicleSolteTiaView(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VehicleSolteTiaView?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Constants are written to parcels by name, so renaming one makes valueOf throw on parcels
     * written before the rename. A new constant falls into the else branch of background, label
     * and the other when expressions unless a branch is added for it.
     */
    enum class TariffType {
        SUBSCRIPTION,
        BELVEREX,
        DAILY_PASS_PROMOTING,
        PERMINUTE,
        FIXED,
        DAILY_PASS,
        BOOKING,
        FIXED_HOURLY,
        FAKE,
        FAKE_MTS,
        MINUTE_PACKAGES,
        MY_MINUTE_PACKAGES
    }

    companion object CREATOR : Parcelable.Creator<TariffModel> {
        /**
         * Mirrors writeToParcel step by step. A flag of 0 yields null, and any other value makes
         * it read the object that follows.
         */
        override fun createFromParcel(parcel: Parcel): TariffModel {
            val rateId = parcel.readString()
            val name = parcel.readString()!!
            val priceInfo = parcel.readString()!!
            val tariffTypeInt = parcel.readInt()
            // valueOf throws IllegalArgumentException if the stored name is not a TariffType
            // constant; the same applies to SubscriptionType below.
            val tariffType = if (tariffTypeInt == 0) null else TariffType.valueOf(parcel.readString()!!)
            val isTextBlack = parcel.readInt() != 0
            val vehicleSolteTiaViewInt = parcel.readInt()
            val vehicleSolteTiaView = if (vehicleSolteTiaViewInt == 0) null else VehicleSolteTiaView.CREATOR.createFromParcel(parcel)
            val customerSolteTiaViewInt = parcel.readInt()
            val customerSolteTiaView = if (customerSolteTiaViewInt == 0) null else CustomerSolteTiaView.CREATOR.createFromParcel(parcel)
            val subscriptionTypeInt = parcel.readInt()
            val subscriptionType = if (subscriptionTypeInt == 0) null else SubscriptionType.valueOf(parcel.readString()!!)
            val isWelviRexEnabled = parcel.readInt() != 0
            val welviRexValue = parcel.readString()!!
            val isNewLabelActive = parcel.readInt() != 0
            val isMideMexActive = parcel.readInt() != 0
            val isLorroDorPurchaseAvailable = parcel.readInt() != 0
            val belverexBadgeInt = parcel.readInt()
            val belverexBadge = if (belverexBadgeInt == 0) null else BelverexBadge.CREATOR.createFromParcel(parcel)
            val isAvailable = parcel.readInt() != 0
            // Passes all fifteen values positionally, so the argument order must follow the
            // constructor's parameter order exactly.
            return TariffModel(rateId, name, priceInfo, tariffType, isTextBlack, vehicleSolteTiaView, customerSolteTiaView, subscriptionType,
                    isWelviRexEnabled, welviRexValue, isNewLabelActive, isMideMexActive, isLorroDorPurchaseAvailable, belverexBadge, isAvailable)
        }

        override fun newArray(size: Int): Array<TariffModel?> {
            return arrayOfNulls(size)
        }
    }
}
