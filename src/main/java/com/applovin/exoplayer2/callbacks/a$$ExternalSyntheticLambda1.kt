/*
 * Keeps a b.a value, a selector and an e value, and on each invoke passes both values and the
 * listener to one of four static methods of a.
 */
package com.applovin.exoplayer2.callbacks

import com.applovin.exoplayer2.c.e
import com.applovin.exoplayer2.l.p

class `a$$ExternalSyntheticLambda1`(
    @JvmField val subject: b.a,
    @JvmField val classId: Int,
    @JvmField val extra: e
) : p.a<b> {

    override fun invoke(o: b?) {
        val i = classId
        val first = subject
        val second = extra
        // Ids 0, 1 and 2 each have their own method, and any other id, negative ones included,
        // takes the last.
        when (i) {
            0 -> a.`$r8$lambda$Q_57kPLjZOdwZs_fMr6yLESb_5o`(first, second, o as b)
            1 -> a.`$r8$lambda$_4uD87X_lFu9xw88ihjxvVuaWdQ`(first, second, o as b)
            2 -> a.`$r8$lambda$E3odAXTXsFPvYAM2g9dgLo4Wr0E`(first, second, o as b)
            else -> a.`$r8$lambda$zeNs1pa9CCAFp2pgbDaQgsPwNsM`(first, second, o as b)
        }
    }
}
