package tv.miritia.csclient.network.models;

/**
 * Envelope of every account-server reply: {"code": 0, "message": "...", "data": ...}. Code 0 means
 * success; any other code is an error whose text RetrofitException maps from the code.
 */
public class HttpResult<T> {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
