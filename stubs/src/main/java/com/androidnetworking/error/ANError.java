/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves: the
 * error a request ends with. For an answer of the server with an HTTP error status the code is
 * that status (e.g. 401) and the body is what the server sent; for a failed connection or an
 * answer that is no JSON object the code is 0 and the body is null.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    /**
     * Detail becomes only the message; the library also offers getErrorDetail.
     */
    public ANError(String detail, int errorCode, String errorBody, Throwable cause) {
        super(detail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
