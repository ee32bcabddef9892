/*
 * Passes a listener and the incoming event to one of seven static methods of a, picked by the
 * stored type.
 */
package com.applovin.exoplayer2.callbacks

import com.applovin.exoplayer2.l.p

class `a$$ExternalSyntheticLambda3`(
    private val listener: b.a?,
    private val type: Int
) : p.a<b> {

    override fun invoke(event: b?) {
        // Values 0 to 5 map one to one. Type 6 and anything outside that range, such as -1, use
        // the final method.
        when (type) {
            0 -> a.`$r8$lambda$1EfLurJkMAsI33y3CxpRiN0DenE`(listener, event)
            1 -> a.`$r8$lambda$CHoHODo7b_22ronuvuJRPz6HmmM`(listener, event)
            2 -> a.`$r8$lambda$Q9DgFUWwhqQhkKdvhOcZantVUBI`(listener, event)
            3 -> a.`$r8$lambda$usqfZ_H0cB9mDleoop75CH_aY1w`(listener, event)
            4 -> a.`$r8$lambda$CBJMvl1uaywRm0ckoCt6HfvNZCM`(listener, event)
            5 -> a.`$r8$lambda$XV5kcqZ8tU4GDZrtPzi6GN2lVEs`(listener, event)
            else -> a.`$r8$lambda$9G3LHq0uif9mXM1I8O1P8uj8dkw`(listener, event)
        }
    }
}
