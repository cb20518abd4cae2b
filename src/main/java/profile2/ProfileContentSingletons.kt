/*
 * Builds one composable lambda from ProfileContentTitleLambda under key 2120852412 when the object
 * is initialized, and returns that same instance on every getContent call.
 */
package profile2

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composer

public object ProfileContentSingletons {
    private var content: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            2120852412,
            false,
            ProfileContentTitleLambda,
        ) as Function2<Composer, Int, Unit>

    public fun getContent(): Function2<Composer, Int, Unit> = content
}
