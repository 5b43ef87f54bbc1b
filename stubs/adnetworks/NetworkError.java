// Shared by the ad network stand-ins under stubs/: the code and message of an error a network reports.
package adnetworks;

public class NetworkError {

    private final int errorCode;
    private final String message;

    public NetworkError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
