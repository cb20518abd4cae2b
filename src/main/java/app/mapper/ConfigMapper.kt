/*
 * Converts an OfferWrapper from the app.offer2 model into the app.offer settings model by copying
 * fields one to one. A missing offerData stays null in the resulting holder. When it is present,
 * its template goes through the private helper, which copies every template field unchanged,
 * including the five numbered bullet groups.
 */
package app.mapper

import app.offer.OfferData
import app.offer.OfferHolder
import app.offer2.OfferTemplate
import app.offer2.OfferWrapper

fun OfferWrapper.toSettings(): OfferHolder = OfferHolder(
	offerData = offerData?.let {
		OfferData(
			offerId = it.offerId,
			patternNumber = it.patternNumber,
			channel = it.channel,
			template = it.template.toSettingsItem()
		)
	}
)

/**
 * The fully qualified return type tells the target app.offer.OfferTemplate apart from the imported
 * app.offer2.OfferTemplate receiver, which has the same simple name.
 */
private fun OfferTemplate.toSettingsItem(): app.offer.OfferTemplate = app.offer.OfferTemplate(
	content = content,
	directLink = directLink,
	deeplink = deeplink,
	versionOfComponents = versionOfComponents,
	popUp = popUp,
	onboarding = onboarding,
	background = background,
	componentType = componentType,
	backgroundIcon = backgroundIcon,
	title = title,
	body = body,
	picture = picture,
	pictureBanner = pictureBanner,
	pictureSticker = pictureSticker,
	pictureOfferPage = pictureOfferPage,
	buttonText = buttonText,
	stickerWhere = stickerWhere,
	subtitle = subtitle,
	bulletsTitle = bulletsTitle,
	bullet1Title = bullet1Title,
	bullet1Body = bullet1Body,
	bullet1Icon = bullet1Icon,
	bullet2Title = bullet2Title,
	bullet2Body = bullet2Body,
	bullet2Icon = bullet2Icon,
	bullet3Title = bullet3Title,
	bullet3Body = bullet3Body,
	bullet3Icon = bullet3Icon,
	bullet4Title = bullet4Title,
	bullet4Body = bullet4Body,
	bullet4Icon = bullet4Icon,
	bullet5Title = bullet5Title,
	bullet5Body = bullet5Body,
	bullet5Icon = bullet5Icon,
	textLink = textLink,
	link = link,
)
