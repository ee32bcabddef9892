package nl.zalnovik.wordon.tip;

// Declare a class to hold a tip with a value
public final class TipData {
    /**
     * Boxed, but the only constructor takes an int, so never null.
     */
    public final Integer textId; // ID of the text resource

    public TipData(int pTextId) {
        this.textId = pTextId;
    }
}
