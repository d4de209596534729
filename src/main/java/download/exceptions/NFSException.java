package download.exceptions;

/** A request that the network layer could not complete. */
public class NFSException extends Exception {

    public NFSException(String message) {
        super(message);
    }
}
