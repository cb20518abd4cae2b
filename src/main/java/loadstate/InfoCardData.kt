/*
 * Display data for an info card; only the image link may be null.
 */
package loadstate

import payment.model.PaymentMethodType
import payment.model.SkinType

class InfoCardData(
	val title: String,
	val subTitle: String,
	val imagerUrl: String?,
	val isCanChanged: Boolean,
	val complexType: PaymentMethodType,
	val imageType: SkinType
)
