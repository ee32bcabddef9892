package nl.zalnovik.wordon.user.inventory;

/**
 * Define the claim status for the free Wordalyzer.
 */
public enum Inventory$ItemClaimStatus {
    /** Not eligible for claiming. */
    Unavailable,
    /** Immediate free claim eligibility. */
    ReceiveForFree,
    /** Free claim eligibility after watching an advertisement. */
    ReceiveAfterAdvertisement,
}
