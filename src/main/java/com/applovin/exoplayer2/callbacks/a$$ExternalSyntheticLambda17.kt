/*
 * Two operations on an events database share one class, chosen by classId, and both use millis as
 * their time value. Id 1 counts the events older than millis per transport, hands those counts to
 * a cursor handler, and then deletes the same events. Any other id records millis as the next
 * request time of one transport context, inserting the row if it is missing. invoke ignores the id
 * and forwards subject and millis with a listener to a static method of a.
 */
package com.applovin.exoplayer2.callbacks

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.applovin.exoplayer2.l.p
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.`SQLiteEventStore$$ExternalSyntheticLambda1`
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
import com.google.android.datatransport.runtime.util.PriorityMapping

class `a$$ExternalSyntheticLambda17` : p.a<b>, Function<Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val millis: Long
    @JvmField val subject: Any?

    constructor(millis: Long, context: AutoValue_TransportContext) {
        // Id 2 selects the transport-context branch, which the apply switch reaches through its
        // else case.
        classId = 2
        this.millis = millis
        subject = context
    }

    constructor(subject: Any?, millis: Long, classId: Int) {
        this.classId = classId
        this.subject = subject
        this.millis = millis
    }

    override fun apply(o: Any?): Any? {
        val time = millis
        val target = subject
        return when (classId) {
            1 -> {
                val store = target as SQLiteEventStore
                val database = o as SQLiteDatabase
                val encoding = SQLiteEventStore.PROTOBUF_ENCODING
                // One argument array serves both the count query and the delete, so both use the
                // same cutoff. A cutoff of 1000 covers timestamp_ms 999 but not 1000.
                val args = arrayOf(time.toString())
                // The counting query runs before the delete, so the handler sees counts for
                // exactly the rows about to be removed.
                SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                    args), `SQLiteEventStore$$ExternalSyntheticLambda1`(store, 1))
                // The number of deleted rows returned by delete becomes the result of apply.
                database.delete("events", "timestamp_ms < ?", args)
            }
            else -> {
                val args = arrayOfNulls<String>(2)
                val context = target as AutoValue_TransportContext
                val database = o as SQLiteDatabase
                val encoding = SQLiteEventStore.PROTOBUF_ENCODING
                val values = ContentValues()
                values.put("next_request_ms", java.lang.Long.valueOf(time))
                args[0] = context.backendName
                val priority = context.priority
                // The priority is turned into an int so it can be compared with the stored
                // priority column as a string argument.
                args[1] = PriorityMapping.toInt(priority).toString()
                // Inserts the row when no existing row was updated.
                if (database.update("transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
                    // The update only set next_request_ms, so an insert must add the two key
                    // columns as well, or the new row could not be matched later.
                    values.put("backend_name", context.backendName)
                    values.put("priority", Integer.valueOf(PriorityMapping.toInt(priority)))
                    database.insert("transport_contexts", null, values)
                }
                // This branch always returns null, whether it updated a row or inserted one.
                null
            }
        }
    }

    override fun invoke(o: b) {
        // A b.a subject is required here. Instances built with an AutoValue_TransportContext fail
        // this cast.
        a.`$r8$lambda$6lPc_uxMF9qMSokzlfA1slajb8E`(subject as b.a, millis, o)
    }
}
