package nl.zalnovik.wordon.social;

/**
 * Result of a social network or purchase call: ":)" for success, an error code and an optional
 * result object.
 */
public final class SocialResponse {
    public final String theStatus;
    public final int theErrorCode;
    public final Object theResult;

    public SocialResponse(String status, Integer errorCode, Object result) {
        theStatus = status;
        theErrorCode = errorCode != null ? errorCode : 0;
        theResult = result;
    }

    public SocialResponse(int errorCode, String status, Object result) {
        this(status, errorCode, result);
    }

    /** A purchase's answer holds the items bought as its result (processPurchaseData). */
    public java.util.ArrayList getProductList() {
        return (java.util.ArrayList) theResult;
    }

    public boolean isSuccess() {
        return ":)".equals(theStatus);
    }
}
