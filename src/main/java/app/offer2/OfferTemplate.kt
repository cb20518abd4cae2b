/*
 * Carries the display content of an offer as Gson maps it from JSON keys of the same names: texts,
 * image references, links and a few flags. Every property starts as null and changes only through
 * deserialization, since the setters are private, so a key missing from the JSON leaves its
 * property null and callers must check each one.
 */
package app.offer2

import com.google.gson.annotations.SerializedName

/**
 * The class has a no-argument constructor, so Gson runs the field initializers and the null
 * defaults hold before it writes the keys that are present.
 */
class OfferTemplate {
	@SerializedName("background")
	var background: String? = null
		private set

	@SerializedName("backgroundIcon")
	var backgroundIcon: String? = null
		private set

	@SerializedName("body")
	var body: String? = null
		private set

	/**
	 * Bullet items come in five numbered groups, each with its own body, icon and title; a group
	 * whose keys are all absent stays fully null.
	 */
	@SerializedName("bullet1Body")
	var bullet1Body: String? = null
		private set

	@SerializedName("bullet1Icon")
	var bullet1Icon: String? = null
		private set

	@SerializedName("bullet1Title")
	var bullet1Title: String? = null
		private set

	@SerializedName("bullet2Body")
	var bullet2Body: String? = null
		private set

	@SerializedName("bullet2Icon")
	var bullet2Icon: String? = null
		private set

	@SerializedName("bullet2Title")
	var bullet2Title: String? = null
		private set

	@SerializedName("bullet3Body")
	var bullet3Body: String? = null
		private set

	@SerializedName("bullet3Icon")
	var bullet3Icon: String? = null
		private set

	@SerializedName("bullet3Title")
	var bullet3Title: String? = null
		private set

	@SerializedName("bullet4Body")
	var bullet4Body: String? = null
		private set

	@SerializedName("bullet4Icon")
	var bullet4Icon: String? = null
		private set

	@SerializedName("bullet4Title")
	var bullet4Title: String? = null
		private set

	@SerializedName("bullet5Body")
	var bullet5Body: String? = null
		private set

	@SerializedName("bullet5Icon")
	var bullet5Icon: String? = null
		private set

	@SerializedName("bullet5Title")
	var bullet5Title: String? = null
		private set

	@SerializedName("bulletsTitle")
	var bulletsTitle: String? = null
		private set

	@SerializedName("buttonText")
	var buttonText: String? = null
		private set

	@SerializedName("componentType")
	var componentType: String? = null
		private set

	@SerializedName("content")
	var content: String? = null
		private set

	@SerializedName("deeplink")
	var deeplink: String? = null
		private set

	/**
	 * Nullable Boolean, so an absent key (null) stays distinguishable from an explicit false; the
	 * same holds for onboarding and popUp.
	 */
	@SerializedName("directLink")
	var directLink: Boolean? = null
		private set

	@SerializedName("link")
	var link: String? = null
		private set

	@SerializedName("onboarding")
	var onboarding: Boolean? = null
		private set

	@SerializedName("picture")
	var picture: String? = null
		private set

	@SerializedName("pictureBanner")
	var pictureBanner: String? = null
		private set

	@SerializedName("pictureOfferPage")
	var pictureOfferPage: String? = null
		private set

	@SerializedName("pictureSticker")
	var pictureSticker: String? = null
		private set

	@SerializedName("popUp")
	var popUp: Boolean? = null
		private set

	@SerializedName("stickerWhere")
	var stickerWhere: String? = null
		private set

	@SerializedName("subtitle")
	var subtitle: String? = null
		private set

	@SerializedName("textLink")
	var textLink: String? = null
		private set

	@SerializedName("title")
	var title: String? = null
		private set

	@SerializedName("versionOfComponents")
	var versionOfComponents: String? = null
		private set
}
