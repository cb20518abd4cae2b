/*
 * Maps the profile account models into the payer model. UserAccount.toDetails builds PayerData and
 * hands sub-accounts to toItem and selectable contacts to toFlagInfo. Nested parts that may be
 * absent (fiscal, profile, slaves and each fiscal tool) stay null instead of getting defaults.
 */
package app.mapper

import app.profile.model.SelectableValue
import app.profile.model.SubAccount
import app.profile.model.UserAccount

/** [SelectableValue] ->  [app.payer.model.SelectableValue] */
internal fun SelectableValue.toFlagInfo(): payer.model.SelectableValue = payer.model.SelectableValue(
	value = value,
	isSelected = isSelected.toBoolean(),
)

/** [SubAccount] -> [payer.model.SlaveProfile] */
internal fun SubAccount.toItem(): payer.model.SlaveProfile = payer.model.SlaveProfile(
	phone = phone,
	bill = bill,
	title = title,
	subTitle = subTitle,
	type = type,
	image = image,
)

/** [UserAccount] -> [payer.model.PayerData] */
internal fun UserAccount.toDetails(): payer.model.PayerData = payer.model.PayerData(
	isAuthUser = isAuthUser,
	fiscal = fiscal?.let {
		payer.model.ContactInfo(
			phone = it.phone,
			email = it.email
		)
	},
	profile = profile?.let {
		payer.model.UserProfile(
			phone = it.phone,
			title = it.title,
			subTitle = it.subTitle,
			type = it.type,
			isPremiumActive = it.isPremiumActive,
			image = it.image,
			balance = it.balance,
			slaves = it.slaves?.map { rawProfile -> rawProfile.toItem() },
		)
	},
	fiscalTools = payer.model.SelectableContacts(
		email = fiscalTools.email?.toFlagInfo(),
		phone = fiscalTools.phone?.toFlagInfo(),
	),
)
