package nl.zalnovik.wordon.game;

/**
 * Value mappers of the app's enums kept as ints (constants 1..n, 0 stands for none; see
 * BundleArgumentChecker): each server code is the constant less one.
 */
public final class Challenge$$ExternalSynthetic$IA0 {

    /** The number of battle boost types. */
    private static final int BOOST_TYPE_COUNT = 17;

    private Challenge$$ExternalSynthetic$IA0() {
    }

    /** The battle boost types, 1..17. */
    public static int[] _values() {
        int[] values = new int[BOOST_TYPE_COUNT];
        for (int i = 0; i < BOOST_TYPE_COUNT; i++) values[i] = i + 1;
        return values;
    }

    /** Message type of a "t"/"tp" code; a negative code gives 0 (none). */
    public static int _fromValue(int value) {
        return value < 0 ? 0 : value + 1;
    }

    /** Overview item type (1 versus, 2 tournament, 3 challenge) to its "ty" code. */
    public static int getTheType(int objectType) {
        return BundleArgumentChecker.getTheType(objectType);
    }

    /** Shop item type (1 unknown, 2 consumable, 3 non-consumable, 4 package, 5 gift) to its "tp" code. */
    public static int getTheType$2(int itemType) {
        return itemType == 1 ? -1 : itemType - 1;
    }

    /**
     * Shop currency code ("c": 0 unknown, 1 internal, 2 store money, 3 coins, 4 stars, 5 tickets, as
     * ShopManager.CurrencyType) to its kind, 1 to 6; an unknown code is 1.
     */
    public static int _fromInt(int code) {
        return code >= 0 && code <= 5 ? code + 1 : 1;
    }
}
