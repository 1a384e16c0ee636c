package app.startup;

/**
 * A component could not be built: its initializer failed, or its dependencies form a cycle.
 */
public final class InitializationException extends RuntimeException {

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
