/*
 * Wraps a single BindingType in an object that can be serialized.
 */
package payment.model

import java.io.Serializable

class BindingInfo(val bindingType: BindingType) : Serializable
