/*
 * Maps every verification method one-to-one to its same-named auth provider, via an exhaustive
 * when.
 */
package auth

import auth5.VerificationMethod
import ru.altavan.core_flagr.api.entity.AuthMethodConfig.AuthProvider

fun VerificationMethod.toAuthProvider(): AuthProvider = when (this) {
    VerificationMethod.SMS -> AuthProvider.SMS
    VerificationMethod.LIBVERIFY -> AuthProvider.LIBVERIFY
    VerificationMethod.MTS_ID -> AuthProvider.MTS_ID
}
