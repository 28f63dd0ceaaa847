package app.util;

/** A finished task's state, read once, and the failure or value it holds. */
public interface CoroutineResult {
    Object takeState();

    Throwable exceptionOf(Object state);

    Object valueOf(Object state);
}
