package unnamed;

import java.util.HashMap;

/**
 * Shared helpers that the code names FriendsFragment$$ExternalSyntheticOutline0 (Helpers.kt has them too).
 */
public final class FriendsFragment$$ExternalSyntheticOutline0 {

    private FriendsFragment$$ExternalSyntheticOutline0() {
    }

    /** A mutable map with one entry, used as a request body that may get more entries. */
    public static HashMap m_7(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** One step of a hash: (the string's hash + seed) * multiplier. */
    public static int m(String value, int seed, int multiplier) {
        return (value.hashCode() + seed) * multiplier;
    }

    /** A null value passes; any non-null value throws ClassCastException. */
    public static void m(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }
}
