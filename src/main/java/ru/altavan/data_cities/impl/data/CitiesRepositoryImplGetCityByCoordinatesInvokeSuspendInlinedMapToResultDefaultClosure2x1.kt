/*
 * Subclassing TypeToken records CityByCoordinatesResponse as its generic supertype, so Gson can
 * deserialize into that exact class.
 */
package ru.altavan.data_cities.impl.data

import com.google.gson.reflect.TypeToken
import ru.altavan.data_cities.api.entity.CityByCoordinatesResponse

class CitiesRepositoryImplGetCityByCoordinatesInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<CityByCoordinatesResponse>()
