/*
 * Subclasses TypeToken so Gson can read the captured Unit type at runtime.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken

internal class UnitTypeToken: TypeToken<Unit>()
