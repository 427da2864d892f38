package mcs.nsign.by.mcs.utils;

/**
 * A server result of type T, or the error text.
 */
public interface ServerCallback<T> {
    void success(T response);

    /**
     * Called instead of success, with the error text.
     */
    void error(String message);
}
