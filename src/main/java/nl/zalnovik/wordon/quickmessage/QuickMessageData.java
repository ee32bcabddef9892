/*
 * Carries one quick message: its category, text, display duration and an optional id. The
 * constructor applies defaults chosen by bits in a mask. equals and hashCode compare all four
 * fields, so equal messages hash alike.
 */
package nl.zalnovik.wordon.quickmessage;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FriendsFragment$$ExternalSyntheticOutline0;

public final class QuickMessageData {
    public final QuickMessage$Category category;
    public final String message;
    public final long duration;
    public final String id;

    public QuickMessageData(QuickMessage$Category category, String message, long duration, String id, int defaultsMask) {
        // Bit 4 replaces the given duration with 3000 and bit 8 discards the given id; for example
        // mask 12 with duration 0 and id "g1" stores 3000 and null.
        duration = (defaultsMask & 4) != 0 ? 3000L : duration;
        id = (defaultsMask & 8) != 0 ? null : id;
        this.category = category;
        this.message = message;
        this.duration = duration;
        this.id = id;
    }

    public final int hashCode() {
        int hashCode = this.category.hashCode() * 31;
        // The long duration is folded to an int by XOR of its high and low halves.
        int hashCode2 = (FriendsFragment$$ExternalSyntheticOutline0.m(this.message, hashCode, 31) + ((int) (this.duration ^ (this.duration >>> 32)))) * 31;
        String str = this.id;
        // A null id contributes 0, matching equals, which treats two null ids as equal.
        return hashCode2 + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "QuickMessageData(category=" + this.category + ", message=" + this.message + ", duration=" + this.duration + ", id=" + this.id + ")";
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuickMessageData)) {
            return false;
        }
        QuickMessageData dataEvent = (QuickMessageData) o;
        QuickMessage$Category category = dataEvent.category;

        // Categories are compared by reference, not with equals.
        if (this.category != category) {
            return false;
        }
        if (!Intrinsics.areEqual(message, dataEvent.message)) {
            return false;
        }
        if (this.duration != dataEvent.duration) {
            return false;
        }
        return Intrinsics.areEqual(this.id, dataEvent.id);
    }
}
