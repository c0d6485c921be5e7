package tv.miritia.csclient.network.models;

/**
 * The error ErrorSubscriber hands to onError(ApiException): the original throwable with the
 * server's code, or -1 when no server code was available.
 */
public class ApiException extends Exception {
    public int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
        this.code = code;
    }
}
