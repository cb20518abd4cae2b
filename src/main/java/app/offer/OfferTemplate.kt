/*
 * Carries the content of one offer: texts, pictures, links, flags and up to five numbered bullets,
 * each with a title, body and icon. Every field is nullable, so any part may be missing and
 * readers must supply their own fallbacks. Only the two badge fields have defaults, so callers may
 * leave them out when constructing a template.
 */
package app.offer

class OfferTemplate(
    val content: String?,
    val directLink: Boolean?,
    val deeplink: String?,
    val versionOfComponents: String?,
    val popUp: Boolean?,
    val onboarding: Boolean?,
    val background: String?,
    val componentType: String?,
    val backgroundIcon: String?,
    val title: String?,
    val body: String?,
    val picture: String?,
    val pictureBanner: String?,
    val pictureSticker: String?,
    val pictureOfferPage: String?,
    val buttonText: String?,
    val stickerWhere: String?,
    val subtitle: String?,
    val bulletsTitle: String?,
    val bullet1Title: String?,
    val bullet1Body: String?,
    val bullet1Icon: String?,
    val bullet2Title: String?,
    val bullet2Body: String?,
    val bullet2Icon: String?,
    val bullet3Title: String?,
    val bullet3Body: String?,
    val bullet3Icon: String?,
    val bullet4Title: String?,
    val bullet4Body: String?,
    val bullet4Icon: String?,
    val bullet5Title: String?,
    val bullet5Body: String?,
    val bullet5Icon: String?,
    val textLink: String?,
    val link: String?,
    // the sticker's badges the pay SDK's top-up screen shows (its PayFragment reads them)
    val defaultBadge: String? = null,
    val premiumBadge: String? = null,
)
