/*
 * Forwards a listener, a stored int and the incoming event to one of five static methods of a,
 * chosen by type when invoked.
 */
package com.applovin.exoplayer2.callbacks

import com.applovin.exoplayer2.l.p

class `a$$ExternalSyntheticLambda2`(
    private val listener: b.a?,
    private val intValue: Int,
    private val type: Int
) : p.a<b> {

    override fun invoke(event: b?) {
        // Types 0 to 3 each have their own target. Every other value, negative ones included,
        // falls to the last method, so type 7 behaves like type 4.
        when (type) {
            0 -> a.`$r8$lambda$kDRFPIX_FDEIPmsIHfcFk2xqXik`(
                listener,
                intValue,
                event
            )

            1 -> a.`$r8$lambda$HDOLEPJb9j3um5Z3oN7mgKE5EJI`(
                listener,
                intValue,
                event
            )

            2 -> a.`$r8$lambda$9ZSKcQM2qDU2uOr3tT2H9vUBOow`(
                listener,
                intValue,
                event
            )

            3 -> a.`$r8$lambda$eG5YRK9xDxgl6JelFrBePCczIqI`(
                listener,
                intValue,
                event
            )

            else -> a.`$r8$lambda$mWRxNpFFYCUOfpTI0c8RYpgHF1U`(
                listener,
                intValue,
                event
            )
        }
    }
}
