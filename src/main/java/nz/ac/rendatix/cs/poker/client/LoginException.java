package nz.ac.rendatix.cs.poker.client;

/**
 * The server refused a login or logout; the message is the server's reply.
 */
public class LoginException extends Exception {

    private static final long serialVersionUID = 1L;

    public LoginException(String serverResponse) {
        super(serverResponse);
    }
}
