/*
 * Carries a list of problem groups, each with an optional list of reasons, through an Android
 * Parcel using hand-written Parcelable code at three nesting levels. The outer writer emits a
 * presence flag and a count. It then calls each group's writeToParcel into the same parcel, and
 * each group does the same for its reasons. The matching creators read in the same order and call
 * the child CREATOR directly. Children are written inline without class names, so any field added
 * to or reordered in a writer needs the same change in its creator.
 */
package ru.altavan.feature_rent_rate.api

import android.os.Parcel
import android.os.Parcelable

data class AvaliableUserProblemsDomain(val problemGroups: List<UserProblemDomain>?) : Parcelable {
    data class UserProblemDomain(
        val id: String?,
        val description: String?,
        val title: String?,
        val reasons: List<UserProblemReasonDomain>?
    ): Parcelable {
        data class UserProblemReasonDomain(
            val id: String?,
            val title: String?,
            val description: String?
        ): Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Field order is id, title, description, which is also the constructor order, so the
             * creator can read the three strings by position.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    writeString(id)
                    writeString(title)
                    writeString(description)
                }
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserProblemReasonDomain> =
                    object : Parcelable.Creator<UserProblemReasonDomain> {
                        override fun createFromParcel(source: Parcel): UserProblemReasonDomain {
                            return source.run {
                                 UserProblemReasonDomain(
                                     readString(),
                                     readString(),
                                     readString()
                                 )
                            }
                        }

                        override fun newArray(size: Int): Array<UserProblemReasonDomain?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes id, description, title to match this class's constructor order, which differs
         * from the reason's order. The reasons follow as a 0/1 presence flag, a count and each
         * reason written inline.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                writeString(description)
                writeString(title)
                // A null list writes only 0. An empty list writes 1 then 0, so it reads back as an
                // empty list rather than null.
                if (reasons == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(reasons.size)
                    reasons.forEach { it.writeToParcel(parcel, flags) }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UserProblemDomain> =
                object : Parcelable.Creator<UserProblemDomain> {
                    override fun createFromParcel(source: Parcel): UserProblemDomain {
                        return source.run {
                            UserProblemDomain(
                                readString(),
                                readString(),
                                readString(),
                                if (0 == readInt()) null
                                else buildList {
                                    // The earlier readInt consumed the presence flag, and this one
                                    // reads the count. For example, the values 1, 2 yield two
                                    // reasons, each parsed by the reason creator from the current
                                    // parcel position.
                                    repeat(readInt()) {
                                        add(
                                            UserProblemReasonDomain.CREATOR.createFromParcel(
                                                source
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<UserProblemDomain?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses the same scheme as the group writer: 0 for null, otherwise 1, the group count and each
     * group inline. Two groups therefore give 1, 2, then both groups' fields in sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (problemGroups == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(problemGroups.size)
                problemGroups.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvaliableUserProblemsDomain> =
            object : Parcelable.Creator<AvaliableUserProblemsDomain> {
                override fun createFromParcel(source: Parcel): AvaliableUserProblemsDomain {
                    return source.run {
                        AvaliableUserProblemsDomain(
                            if (0 == readInt()) null
                            else buildList {
                                // Any nonzero flag counts as present. The count then decides how
                                // many groups are parsed, in order, from the shared parcel.
                                repeat(readInt()) {
                                    add(
                                        UserProblemDomain.CREATOR.createFromParcel(
                                            source
                                        )
                                    )
                                }
                            }
                        )
                    }
                }

                override fun newArray(size: Int): Array<AvaliableUserProblemsDomain?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
