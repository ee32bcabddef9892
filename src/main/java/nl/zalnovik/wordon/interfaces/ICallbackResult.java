package nl.zalnovik.wordon.interfaces;

/**
 * Callback that receives one result value.
 */
public interface ICallbackResult<T> {
    void invoke(T result);
}
