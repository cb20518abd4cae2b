package ru.alneria.sdk

/**
 * The value field is the integer code for each consent state.
 */
enum class PersonalDataCollectionConsent(val value: Int) {

	/** Consent granted */
	GRANTED(0),

	/** Consent denied */
	DENIED(1);

	companion object {
	}
}
