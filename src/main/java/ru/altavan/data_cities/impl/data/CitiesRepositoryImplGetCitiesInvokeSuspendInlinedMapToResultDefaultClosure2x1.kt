/*
 * Subclassing TypeToken keeps CitiesResponse as a generic type Gson can read at runtime.
 */
package ru.altavan.data_cities.impl.data

import com.google.gson.reflect.TypeToken
import ru.altavan.data_cities.api.entity.CitiesResponse

class CitiesRepositoryImplGetCitiesInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<CitiesResponse>()
