/*
 * Copies a sequence into a list in one pass over its iterator, choosing the result by how many
 * elements turn up: none, exactly one, or more.
 */
package kotlin.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;

public abstract class SequencesKt extends MapsKt___MapsJvmKt {
    public static final List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        // Checking again after the first element avoids allocating an ArrayList when the sequence
        // holds only one element.
        if (!it.hasNext()) {
            return ResultKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
