/*
 * Subclasses Gson's TypeToken so that Unit's type is captured at runtime.
 */
package ru.altavan.data_cards.impl.data

import com.google.gson.reflect.TypeToken

class CardsRepositoryImplDeleteCardInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
