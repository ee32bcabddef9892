package nl.zalnovik.wordon.game;

/**
 * The codes of the app's numbered kinds that the overview and the shop read (kinds count from 1).
 */
public final class Challenge$$ExternalSynthetic$IA0
{
    /** Overview item type (1 versus, 2 tournament, 3 challenge) to its "ty" code. */
    public static int getTheType(int objectType)
    {
        return BundleArgumentChecker.getTheType(objectType);
    }

    /** Shop item type (1 unknown, 2 consumable, 3 non-consumable, 4 package, 5 gift) to its "tp" code. */
    public static int getTheType$2(int itemType)
    {
        return itemType == 1 ? -1 : itemType - 1;
    }

    /**
     * Shop currency code ("c": 0 unknown, 1 internal, 2 store money, 3 coins, 4 stars, 5 tickets, as
     * ShopManager.CurrencyType) to its kind, 1 to 6; an unknown code is 1.
     */
    public static int _fromInt(int code)
    {
        return code >= 0 && code <= 5 ? code + 1 : 1;
    }
}
