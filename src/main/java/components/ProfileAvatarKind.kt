package components

/**
 * Which account a connection prompt on the profile screen offers to link: MTS ID, MOS ID, or MOS
 * ID for a user outside Moscow.
 */
enum class ProfileAvatarKind {
    MTS, MOS, MOS_REGION
}
