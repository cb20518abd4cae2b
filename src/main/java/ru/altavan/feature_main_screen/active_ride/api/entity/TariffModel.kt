/*
 * Carries one tariff's display and pricing data and writes its own Parcelable form, so it can be
 * passed through a Bundle or Intent. writeToParcel emits the fields in a fixed order, putting a
 * 0/1 int flag before each nullable nested value and before the item list, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two methods must always
 * change together. The onClick callback sits outside the constructor, so it is never parceled and
 * is not part of equals, hashCode or copy.
 */
package ru.altavan.feature_main_screen.active_ride.api.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import ru.altavan.data_ordering.api.entity.ActivationCostResponse
import ru.altavan.data_ordering.api.entity.InsuranceCostResponse
import ru.altavan.data_ordering.api.entity.RatesResponse
import ru.altavan.data_ordering.api.entity.RatesResponse.ItemResponse

data class TariffModel(
    val rateId: String?,
    val name: String,
    val priceInfo: String,
    val tariffType: TariffType?,
    val isTextBlack: Boolean = false,
    val vehicleSolteTiaView: VehicleSolteTiaView?,
    val customerSolteTiaView: CustomerSolteTiaView?,
    val isMtsSubscriptionEnabled: Boolean = false,
    val insuranceCost: InsuranceCostResponse?,
    val activationCostResponse: ActivationCostResponse?,
    val items: List<ItemResponse>?
) : Parcelable {

    /**
     * Instances rebuilt by createFromParcel or copy come back with null here, so callers must set
     * the callback again after unparceling.
     */
    var onClick: ((TariffModel) -> Unit)? = null

    /**
     * Parcelize generates this class's writeToParcel, and createFromParcel reads it back with
     * parcelableCreator instead of readParcelable because no class name is written before it.
     */
    @Parcelize
    data class VehicleSolteTiaView(
        val text: String,
        val priceFormatted: String,
        val cityId: String,
        val pelneVel: String
    ): Parcelable

    @Parcelize
    data class CustomerSolteTiaView(
        val pelneVel: String
    ): Parcelable

    /**
     * Constants travel as their name strings, so renaming one makes valueOf throw
     * IllegalArgumentException when it reads a parcel written with the old name.
     */
    enum class TariffType {
        SUBSCRIPTION,
        PERMINUTE,
        FIXED,
        DAILY_PASS,
        FIXED_HOURLY
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rateId)
        parcel.writeString(name)
        parcel.writeString(priceInfo)
        // A 0 flag means null and no name string follows; a 1 flag is followed by the constant's
        // name.
        parcel.writeInt(if (tariffType == null) 0 else 1)
        if (tariffType != null) {
            parcel.writeString(tariffType.name)
        }
        parcel.writeInt(if (isTextBlack) 1 else 0)
        parcel.writeInt(if (vehicleSolteTiaView == null) 0 else 1)
        if (vehicleSolteTiaView != null) {
            vehicleSolteTiaView.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (customerSolteTiaView == null) 0 else 1)
        if (customerSolteTiaView != null) {
            customerSolteTiaView.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isMtsSubscriptionEnabled) 1 else 0)
        // No separate flag is needed because writeParcelable records null itself, and
        // readParcelable returns null for it.
        parcel.writeParcelable(insuranceCost, flags)
        parcel.writeParcelable(activationCostResponse, flags)
        // The flag keeps a null list apart from an empty one: null writes just 0, while an empty
        // list writes 1 and then a size of 0.
        parcel.writeInt(if (items == null) 0 else 1)
        if (items != null) {
            parcel.writeInt(items.size)
            for (itemResponse in items) {
                parcel.writeParcelable(itemResponse , flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TariffModel> {
        override fun createFromParcel(parcel: Parcel): TariffModel {
            val rateId = parcel.readString()
            // The writer always stores non-null strings here, so the assertion only fails on a
            // parcel that writeToParcel did not produce.
            val name = parcel.readString()!!
            val priceInfo = parcel.readString()!!
            // Each read must match the writer's order exactly, or every later field is read from
            // the wrong position.
            var tariffType: TariffType? = null
            if (parcel.readInt() != 0) {
                tariffType = TariffType.valueOf(parcel.readString()!!)
            }
            val isTextBlack = parcel.readInt() != 0
            var vehicleSolteTiaModel: VehicleSolteTiaView? = null
            if (parcel.readInt() != 0) {
                vehicleSolteTiaModel = parcelableCreator<VehicleSolteTiaView>().createFromParcel(parcel)
            }
            var customerSolteTiaModel: CustomerSolteTiaView? = null
            if (parcel.readInt() != 0) {
                customerSolteTiaModel = parcelableCreator<CustomerSolteTiaView>().createFromParcel(parcel)
            }
            val isMtsSubscriptionEnabled = parcel.readInt() != 0
            // TariffModel's class loader is used to resolve the response classes named in the
            // parcel.
            val insuranceCostResponse = parcel.readParcelable<InsuranceCostResponse>(TariffModel::class.java.classLoader)
            val activationCostResponse = parcel.readParcelable<ActivationCostResponse>(TariffModel::class.java.classLoader)
            var items: MutableList<ItemResponse>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                items = ArrayList(size)
                for (i in 0 until size) {
                    // Elements are non-null by the list's type, so null is never expected here.
                    items.add(parcel.readParcelable<RatesResponse.ItemResponse>(TariffModel::class.java.classLoader)!!)
                }
            }
            return TariffModel(
                rateId = rateId,
                name = name,
                priceInfo = priceInfo,
                tariffType = tariffType,
                isTextBlack = isTextBlack,
                vehicleSolteTiaView = vehicleSolteTiaModel,
                customerSolteTiaView = customerSolteTiaModel,
                isMtsSubscriptionEnabled = isMtsSubscriptionEnabled,
                insuranceCost = insuranceCostResponse,
                activationCostResponse = activationCostResponse,
                items = items
            )
        }

        /**
         * Parcelable arrays must allow null slots, so this returns an array filled with nulls.
         */
        override fun newArray(size: Int): Array<TariffModel?> {
            return arrayOfNulls(size)
        }
    }
}
