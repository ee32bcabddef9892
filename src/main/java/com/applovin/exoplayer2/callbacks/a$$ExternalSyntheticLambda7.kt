/*
 * Serves three callback roles, and the meaning of the two captured objects and the long depends on
 * which interface method is called. As a database function it keeps a count of dropped events for
 * each log source and reason. As a critical section it opens an event store transaction timed from
 * the uploader's clock. As a listener callback it forwards its values to a.
 */
package com.applovin.exoplayer2.callbacks

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.applovin.exoplayer2.l.p
import com.facebook.`FacebookSdk$$ExternalSyntheticLambda2`
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.time.UptimeClock

class `a$$ExternalSyntheticLambda7`(
    private val first: Any?,
    private val second: Any?,
    private val eventDroppedCount: Long
) : p.a<b>, SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?> {

    // --- SQLiteEventStore.Function Implementation ---
    override fun apply(db: Any?): Any? {
        val logSource = first as String?
        val reason = second as LogEventDropped.Reason
        val sqlite = db as SQLiteDatabase

        // Check if record exists
        val exists = SQLiteEventStore.tryWithCursor(
            sqlite.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                arrayOf(logSource, reason.number_.toString())
            ),
            `FacebookSdk$$ExternalSyntheticLambda2`(28)
        ) as Boolean
        val number = reason.number_

        // Rows are keyed by log source and the reason's number. A new key is inserted with the
        // given count; otherwise the count is added to the stored one, so a row at 5 with
        // eventDroppedCount 3 becomes 8.
        if (!exists) {
            val values = ContentValues()
            values.put("log_source", logSource)
            values.put("reason", number)
            values.put("events_dropped_count", eventDroppedCount)
            sqlite.insert("log_event_dropped", null, values)
        } else {
            // Only the count is written into the SQL text; the log source and reason stay bound
            // parameters.
            val query = "UPDATE log_event_dropped SET events_dropped_count = " +
                    "events_dropped_count + " + eventDroppedCount +
                    " WHERE log_source = ? AND reason = ?"

            sqlite.execSQL(
                query,
                arrayOf(logSource, number.toString())
            )
        }

        return null
    }

    // --- SynchronizationGuard.CriticalSection Implementation ---
    override fun execute(): Any? {
        // Here the long is added to the uptime clock's reading, so the transaction is stamped that
        // far ahead of the clock's current time.
        val uploader = first as Uploader
        val transportContext = second as AutoValue_TransportContext?

        val timestamp = (uploader.clock as UptimeClock).time + eventDroppedCount
        val eventStore = uploader.eventStore as SQLiteEventStore

        eventStore.inTransaction(`a$$ExternalSyntheticLambda17`(timestamp, transportContext))
        return null
    }

    // --- p.a Implementation ---
    override fun invoke(event: b?) {
        // Passes the first object as the listener and the second object unchanged.
        a.`$r8$lambda$Kl941Vm5iqOVj49GsWBfNQbwEVI`(
            first as b.a?,
            second,
            eventDroppedCount,
            event
        )
    }
}
