package nz.ac.rendatix.cs.poker.client;

/**
 * The poker server could not be reached or its reply could not be read.
 */
public class ServerConnectionException extends Exception {

    private static final long serialVersionUID = 1L;
}
