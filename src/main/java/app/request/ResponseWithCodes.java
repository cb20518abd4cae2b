/*
 * ApiError that carries a numeric code and sub-code with the message, both set once in the
 * constructor and never changed.
 */
package app.request;

import app.http.ApiError;

public class ResponseWithCodes extends ApiError {

    private final int code;
    private final int subCode;

    public ResponseWithCodes(String errorMessage, int code, int subCode) {
        super(errorMessage);
        this.code = code;
        this.subCode = subCode;
    }

    public int getSubCode() {
        return subCode;
    }

    public int getCode() {
        return code;
    }
}
