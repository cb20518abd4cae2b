/*
 * Wraps the two goal icon composables as Compose lambda instances, so each is created once. Each
 * is exposed in raw Function3 form, taking the String, the Composer and an Int.
 */
package promo.referral

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts to Function3 are unchecked, so the warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
internal object GoalComponentSingletons {
    /**
     * The two keys differ, so the instances stay distinct. tracked = false means the instance is
     * not tracked for recomposition.
     */
    var goalLambda1: Function3<String, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1925715725,
            tracked = false,
            block = GoalComponentLambda1,
        ) as Function3<String, Composer, Int, Unit>
    var goalLambda2: Function3<String, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 451987138,
            tracked = false,
            block = GoalComponentLambda2,
        ) as Function3<String, Composer, Int, Unit>
}
