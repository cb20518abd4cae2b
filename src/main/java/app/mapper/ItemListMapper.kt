/*
 * Maps each bank in a BankList to an SbpBankInfo, keeping the order and copying six fields.
 */
package app.mapper

import app.sbp.model.SbpBankInfo
import velriza.BankList

fun BankList.toItems(): List<SbpBankInfo> = banks.map {
	SbpBankInfo(
		name = it.name,
		schema = it.schema,
		imageUrl = it.imageUrl,
		isSbpTokenExist = it.isSbpTokenExist,
		webClientUrl = it.webClientUrl,
		isWebClientActive = it.isWebClientActive,
	)
}
