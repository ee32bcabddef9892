/*
 * Delivers audio events to an optional listener on a handler thread. Each public method of g.a
 * posts a runnable to that handler. The runnable later reaches a private method, either directly
 * or through a synthetic runnable class chosen by class id plus a companion bridge. That private
 * method then passes the arguments to the listener through ai.a(b). With no listener the handler
 * stays null, so every public call does nothing. The interface g supplies empty default callbacks.
 */
package com.applovin.exoplayer2.audio

import android.os.Handler
import com.applovin.exoplayer2.c.e
import com.applovin.exoplayer2.c.h
import com.applovin.exoplayer2.l.ai
import com.applovin.exoplayer2.v
import com.facebook.`FacebookSdk$$ExternalSyntheticLambda0`

public interface g {
  /**
   * b is the listener; the handler parameter is only used when b is non-null.
   */
  public class a(handler: Handler?, private val b: g?) {
    // Static bridges that let the synthetic runnables reach the private callbacks.
    public companion object {
      /**
       * Reached from g$a$$ExternalSyntheticLambda0 with class id 0, which a(skipSilenceEnabled)
       * posts.
       */
      @JvmStatic
      public fun `$r8$lambda$2fHBOCx5OXsvH4mQiXaUbLAEu9A`(dispatcher: a, skipSilenceEnabled: Boolean) {
        dispatcher.b(skipSilenceEnabled)
      }

      @JvmStatic
      public fun `$r8$lambda$4zybNEL_VP_6LRTcNFqIbdumph8`(dispatcher: a, counters: e?) {
        dispatcher.d(counters)
      }

      /**
       * Reached from g$a$$ExternalSyntheticLambda2 with class id 0, which a(timestampMs) posts.
       */
      @JvmStatic
      public fun `$r8$lambda$7UNtG5NEHnlkUUCm7Wg9gwhItig`(dispatcher: a, timestampMs: Long) {
        dispatcher.b(timestampMs)
      }

      @JvmStatic
      public fun `$r8$lambda$Palrhq7BShBb8T74cn6eZ402R8Q`(dispatcher: a, audioSinkError: Exception?) {
        dispatcher.d(audioSinkError)
      }

      @JvmStatic
      public fun `$r8$lambda$TI2QvKK8YJRNtSFo7Lwzks6Xhvg`(
        dispatcher: a,
        decoderName: String?,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
      ) {
        dispatcher.b(decoderName, initializedTimestampMs, initializationDurationMs)
      }

      /**
       * Reached from g$a$$ExternalSyntheticLambda6 with class id 0, which a(format,
       * decoderReuseEvaluation) posts.
       */
      @JvmStatic
      public fun `$r8$lambda$afdBYfvjp56CLQI_67AR8BQ1YDE`(dispatcher: a, format: v?, decoderReuseEvaluation: h?) {
        dispatcher.b(format, decoderReuseEvaluation)
      }

      @JvmStatic
      public fun `$r8$lambda$cYuNIlFxpHDJTJilMh6it02x4s4`(dispatcher: a, decoderName: String?) {
        dispatcher.b(decoderName)
      }

      @JvmStatic
      public fun `$r8$lambda$eP_VkJhL7nuEghALxnLtdKs8Ohc`(dispatcher: a, counters: e) {
        dispatcher.c(counters)
      }

      @JvmStatic
      public fun `$r8$lambda$z7zI12UAErgHksZQ9iWrsc_7Oa8`(dispatcher: a, audioCodecError: Exception?) {
        dispatcher.c(audioCodecError)
      }
    }

    /**
     * This is null whenever b is null, so the ?.post calls below drop every event. With a
     * listener, the given handler is first passed through com.applovin.exoplayer2.l.a.b.
     */
    private val handler: Handler? = if (b != null) {
      com.applovin.exoplayer2.l.a.b(handler)
    } else {
      null
    }

    public fun a(counters: e?) {
      handler?.post(`g$a$$ExternalSyntheticLambda3`(this, counters, 0))
    }

    /**
     * counters.a() runs here on the caller's thread before posting. The private c(counters) calls
     * it again before the listener receives the counters.
     */
    public fun b(counters: e) {
      counters.a()
      handler?.post(`g$a$$ExternalSyntheticLambda3`(this, counters, 1))
    }

    public fun b(audioSinkError: Exception?) {
      handler?.post(`g$a$$ExternalSyntheticLambda5`(this, audioSinkError, 1))
    }

    public fun a(format: v?, decoderReuseEvaluation: h?) {
      handler?.post(`g$a$$ExternalSyntheticLambda6`(this, format, decoderReuseEvaluation, 0))
    }

    public fun a(decoderName: String?, initializedTimestampMs: Long, initializationDurationMs: Long) {
      handler?.post(`g$a$$ExternalSyntheticLambda1`(this, decoderName, initializedTimestampMs, initializationDurationMs, 0))
    }

    public fun a(decoderName: String?) {
      handler?.post(`FacebookSdk$$ExternalSyntheticLambda0`(7, this, decoderName))
    }

    public fun a(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {
      // Unlike the other events, this one posts a plain lambda that calls the listener directly,
      // with no bridge or class id.
      handler?.post { ai.a(b).a(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs) }
    }

    private fun b(decoderName: String?, initializedTimestampMs: Long, initializationDurationMs: Long) {
      ai.a(b).b(decoderName, initializedTimestampMs, initializationDurationMs)
    }

    private fun c(counters: e) {
      counters.a()
      ai.a(b).d(counters)
    }

    private fun d(audioSinkError: Exception?) {
      ai.a(b).b(audioSinkError)
    }

    private fun b(format: v?, decoderReuseEvaluation: h?) {
      // The listener first gets the deprecated a(format) and then b(format,
      // decoderReuseEvaluation), so a listener that overrides either one still receives the event.
      ai.a(b).a(format)
      ai.a(b).b(format, decoderReuseEvaluation)
    }

    private fun c(audioCodecError: Exception?) {
      ai.a(b).c(audioCodecError)
    }

    private fun d(counters: e?) {
      ai.a(b).c(counters)
    }

    public fun a(skipSilenceEnabled: Boolean) {
      handler?.post(`g$a$$ExternalSyntheticLambda0`(0, this, skipSilenceEnabled))
    }

    public fun a(timestampMs: Long) {
      handler?.post(`g$a$$ExternalSyntheticLambda2`(this, timestampMs))
    }

    public fun a(audioCodecError: Exception?) {
      handler?.post(`g$a$$ExternalSyntheticLambda5`(this, audioCodecError, 0))
    }

    private fun b(timestampMs: Long) {
      ai.a(b).a(timestampMs)
    }

    private fun b(decoderName: String?) {
      ai.a(b).b(decoderName)
    }

    private fun b(skipSilenceEnabled: Boolean) {
      ai.a(b).a_(skipSilenceEnabled)
    }
  }

  /**
   * Every callback has an empty body, so a listener implements only the ones it handles and the
   * rest stay no-ops.
   */
  public fun c(audioCodecError: Exception?) {}

  public fun b(decoderName: String?, initializedTimestampMs: Long, initializationDurationMs: Long) {}

  public fun b(decoderName: String?) {}

  public fun d(counters: e?) {}

  public fun c(counters: e?) {}

  public fun b(format: v?, decoderReuseEvaluation: h?) {}

  @Deprecated("")
  public fun a(format: v?) {}

  public fun a(timestampMs: Long) {}

  public fun b(audioSinkError: Exception?) {}

  public fun a(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {}

  public fun a_(skipSilenceEnabled: Boolean) {}
}
