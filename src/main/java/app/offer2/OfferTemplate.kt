package app.offer2

import G7.c_2

/**
 * All fields are nullable and start as null, so any key absent from the payload reads as null.
 */
class OfferTemplate {
	@c_2("background")
	var background: String? = null
		private set

	@c_2("backgroundIcon")
	var backgroundIcon: String? = null
		private set

	@c_2("body")
	var body: String? = null
		private set

	/**
	 * The five bullets each carry a body, icon and title under numbered keys; a bullet may be only
	 * partly filled.
	 */
	@c_2("bullet1Body")
	var bullet1Body: String? = null
		private set

	@c_2("bullet1Icon")
	var bullet1Icon: String? = null
		private set

	@c_2("bullet1Title")
	var bullet1Title: String? = null
		private set

	@c_2("bullet2Body")
	var bullet2Body: String? = null
		private set

	@c_2("bullet2Icon")
	var bullet2Icon: String? = null
		private set

	@c_2("bullet2Title")
	var bullet2Title: String? = null
		private set

	@c_2("bullet3Body")
	var bullet3Body: String? = null
		private set

	@c_2("bullet3Icon")
	var bullet3Icon: String? = null
		private set

	@c_2("bullet3Title")
	var bullet3Title: String? = null
		private set

	@c_2("bullet4Body")
	var bullet4Body: String? = null
		private set

	@c_2("bullet4Icon")
	var bullet4Icon: String? = null
		private set

	@c_2("bullet4Title")
	var bullet4Title: String? = null
		private set

	@c_2("bullet5Body")
	var bullet5Body: String? = null
		private set

	@c_2("bullet5Icon")
	var bullet5Icon: String? = null
		private set

	@c_2("bullet5Title")
	var bullet5Title: String? = null
		private set

	@c_2("bulletsTitle")
	var bulletsTitle: String? = null
		private set

	@c_2("buttonText")
	var buttonText: String? = null
		private set

	@c_2("componentType")
	var componentType: String? = null
		private set

	@c_2("content")
	var content: String? = null
		private set

	@c_2("deeplink")
	var deeplink: String? = null
		private set

	/**
	 * Boolean? rather than Boolean keeps an absent flag distinct from an explicit false.
	 */
	@c_2("directLink")
	var directLink: Boolean? = null
		private set

	@c_2("link")
	var link: String? = null
		private set

	@c_2("onboarding")
	var onboarding: Boolean? = null
		private set

	@c_2("picture")
	var picture: String? = null
		private set

	@c_2("pictureBanner")
	var pictureBanner: String? = null
		private set

	@c_2("pictureOfferPage")
	var pictureOfferPage: String? = null
		private set

	@c_2("pictureSticker")
	var pictureSticker: String? = null
		private set

	@c_2("popUp")
	var popUp: Boolean? = null
		private set

	@c_2("stickerWhere")
	var stickerWhere: String? = null
		private set

	@c_2("subtitle")
	var subtitle: String? = null
		private set

	@c_2("textLink")
	var textLink: String? = null
		private set

	@c_2("title")
	var title: String? = null
		private set

	@c_2("versionOfComponents")
	var versionOfComponents: String? = null
		private set
}
