package app.mapper

import app.profile.model.SelectableValue
import app.profile.model.SubAccount
import app.profile.model.UserAccount

/** [SelectableValue] ->  [app.payer.model.SelectableValue] */
fun SelectableValue.toFlagInfo(): app.payer.model.SelectableValue = app.payer.model.SelectableValue(
	value = value,
	isSelected = isSelected.toBoolean(),
)

/** [SubAccount] -> [payer.model.SlaveProfile] */
fun SubAccount.toItem(): payer.model.SlaveProfile = payer.model.SlaveProfile(
	phone = phone,
	bill = bill,
	title = title,
	subTitle = subTitle,
	type = type,
	image = image,
)

/** [UserAccount] -> [payer.model.PayerData] */
fun UserAccount.toDetails(): payer.model.PayerData = payer.model.PayerData(
	authenticated = isAuthUser,
	fiscal = fiscal?.let {
		// Fiscal contacts and profile stay null when the response omits them, rather than being
		// filled with empty objects.
		app.payer.model.ContactInfo(
			phone = it.phone,
			email = it.email
		)
	},
	profile = profile?.let {
		// The title maps to firstName and the subtitle to lastName. A missing slaves list stays
		// null rather than becoming an empty list.
		app.payer.model.UserProfile2(
			phone = it.phone,
			firstName = it.title,
			lastName = it.subTitle,
			profileType = it.type,
			premium = it.isPremiumActive,
			image = it.image,
			balance = it.balance,
			subAccounts = it.slaves?.map { rawProfile -> rawProfile.toItem() },
		)
	},
	fiscalTools = payer.model.SelectableContacts(
		email = fiscalTools.email?.toFlagInfo(),
		phone = fiscalTools.phone?.toFlagInfo(),
	),
)
