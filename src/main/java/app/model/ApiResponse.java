/*
 * Carries an error code, a settable error message and a typed payload; the payload is filled only
 * by the three-argument constructor.
 */
package app.model;

public class ApiResponse<T> {
    private int errCode;
    private String errMsg;
    private T data;

    public ApiResponse() {
    }

    /**
     * Leaves the message and the payload null.
     */
    public ApiResponse(int errCode) {
        this.errCode = errCode;
    }

    public ApiResponse(int errCode, String errMsg, T data) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.data = data;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
