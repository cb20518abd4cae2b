/*
 * Declares an empty class with no state or behaviour.
 */
package auth.sms

class SmsCodeHolder
