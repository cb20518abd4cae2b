package input

import android.text.method.PasswordTransformationMethod

/** Shows the CVC field's digits as dots; the card form swaps it off to reveal them. */
class CvcMaskTransformation : PasswordTransformationMethod()
