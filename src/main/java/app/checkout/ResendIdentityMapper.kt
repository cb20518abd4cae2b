/*
 * Identity function object that returns a resend-code result unchanged, used in map calls.
 */
package app.checkout

import app.auth6.ResendCodeResult

private fun resendIdentityMapper(item: ResendCodeResult): ResendCodeResult = item

internal object ResendIdentityMapper : (ResendCodeResult) -> ResendCodeResult by ::resendIdentityMapper
