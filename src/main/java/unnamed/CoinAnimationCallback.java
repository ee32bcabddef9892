package unnamed;

/**
 * Told when a wordalyzer coin or strength animation has finished (also under the names
 * RequestsFragment$$ExternalSyntheticLambda1 and RequestsFragmentLambda1 in the code that hands one on).
 */
public interface CoinAnimationCallback
{
    void coinAnimationDidComplete();
}
