/*
 * Runnable that carries one long and one object and routes them by class id. Id 0 hands them to a
 * g.a bridge, which needs the object to be the dispatcher. Id 1 or any other id goes to one of two
 * ActivityLifecycleTracker bridges, which take the object as a nullable string.
 */
package com.applovin.exoplayer2.audio

import com.facebook.appevents.internal.ActivityLifecycleTracker

public class `g$a$$ExternalSyntheticLambda2` : Runnable {
  @JvmField public val `$r8$classId`: Int
  @JvmField public val `f$1`: Long
  @JvmField public val `f$0`: Any?

  public constructor(value: Long, text: String?, classId: Int) {
    `$r8$classId` = classId
    `f$1` = value
    `f$0` = text
  }

  override fun run() {
    val classId = `$r8$classId`
    val value = `f$1`
    val target = `f$0`
    when (classId) {
      0 -> g.a.`$r8$lambda$7UNtG5NEHnlkUUCm7Wg9gwhItig`(target as g.a, value)
      1 -> ActivityLifecycleTracker.`$r8$lambda$gs8_m1hOCTYKVIczzc7Lt8QkyWU`(value, target as String?)
      else -> ActivityLifecycleTracker.`$r8$lambda$Ls_n8Fk0PWZK3mfBqMHtCssioxQ`(value, target as String?)
    }
  }

  /**
   * The class id is fixed at 0, so run forwards timestampMs to the dispatcher's private b(Long).
   */
  public constructor(dispatcher: g.a, timestampMs: Long) {
    `$r8$classId` = 0
    `f$0` = dispatcher
    `f$1` = timestampMs
  }
}
