package ru.altavan.data_gatewayclient.impl

import com.google.gson.reflect.TypeToken

import ru.altavan.data_gatewayclient.api.entity.EcompaySettingsResponse

/**
 * Gives Gson the full type for parsing a successful Weldaza settings body.
 */
internal class EcompaySettingsResponseTypeToken : TypeToken<EcompaySettingsResponse>()
