package mcs.nsign.by.mcs.utils;

/**
 * A is the success payload, B the error payload; successExecuteObject2 is a second success channel.
 */
public interface ServerObserver<A, B> {
    void successExecuteObject(A response);

    void successExecuteObject2(A response);

    /**
     * Called instead of either success method, with the error payload.
     */
    void failedExecute(B errCode);
}
