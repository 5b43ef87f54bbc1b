/*
 * Wraps a single token string, exposed only through a getter.
 */
package app.model;

public class AuthToken {
    private String token;

    public String getToken() {
        return token;
    }
}
