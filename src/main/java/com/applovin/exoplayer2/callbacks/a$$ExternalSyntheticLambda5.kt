/*
 * Forwards a listener, an int, a long and the event to one of two static methods of a. The
 * argument order given to the constructor decides which method is used.
 */
package com.applovin.exoplayer2.callbacks

import com.applovin.exoplayer2.l.p

    class `a$$ExternalSyntheticLambda5` private constructor(
        private val type: Int,
        private val listener: b.a?,
        private val longValue: Long,
        private val intValue: Int
    ) : p.a<b> {

        // (listener, int, long) selects type 1
        constructor(
            listener: b.a?,
            intValue: Int,
            longValue: Long
        ) : this(1, listener, longValue, intValue)

        // (listener, long, int) selects type 0
        constructor(
            listener: b.a?,
            longValue: Long,
            intValue: Int
        ) : this(0, listener, longValue, intValue)

        /**
         * The private primary constructor means type is only ever 0 or 1. Both branches pass the
         * int before the long whatever order the caller used, so (l, 5L, 2) and (l, 2, 5L) differ
         * only in the target method.
         */
        override fun invoke(event: b?) {
            when (type) {
                0 -> a.`$r8$lambda$Mee6eQPMz8m7Qtt0gw_OFPY2Zjo`(
                    listener,
                    intValue,
                    longValue,
                    event
                )
                else -> a.`$r8$lambda$emtjcy5IYqzRGd_MIUFFMpm_vuo`(
                    listener,
                    intValue,
                    longValue,
                    event
                )
            }
        }
    }
