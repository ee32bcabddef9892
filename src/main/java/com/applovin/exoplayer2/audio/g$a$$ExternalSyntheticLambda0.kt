/*
 * Runnable that branches on its class id: id 0 passes the boolean through the g.a companion bridge
 * to the dispatcher's private b(Boolean), and any other id fades out a PointsCounter's points
 * label.
 */
package com.applovin.exoplayer2.audio

import android.view.animation.DecelerateInterpolator

import nl.zalnovik.wordon.game.boardanimations.PointsCounter
import nl.zalnovik.wordon.game.tile.`TileViewProxy$6$1`

public class `g$a$$ExternalSyntheticLambda0`(
  @JvmField public val `$r8$classId`: Int,
  @JvmField public val `f$0`: Any?,
  @JvmField public val `f$1`: Boolean
) : Runnable {

  override fun run() {
    val classId = `$r8$classId`
    val flag = `f$1`
    val target = `f$0`
    when (classId) {
      0 -> g.a.`$r8$lambda$2fHBOCx5OXsvH4mQiXaUbLAEu9A`(target as g.a, flag)
      else -> {
        val counter = target as PointsCounter
        // A true flag delays the fade to 1000 ms instead of 750 ms. The fade then lasts 250 ms
        // down to alpha 0 and ends in a TileViewProxy$6$1 listener built with id 2.
        counter.thePointsLabel.animate().setStartDelay(if (flag) 1000L else 750L).setDuration(250L).alpha(0.0f)
          .setInterpolator(DecelerateInterpolator(1.5f))
          .setListener(`TileViewProxy$6$1`(counter, 2))
      }
    }
  }
}
