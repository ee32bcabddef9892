package nl.zalnovik.wordon.interfaces;

/**
 * Callback without arguments.
 */
public interface ICallbackCall {
    void invoke();
}
