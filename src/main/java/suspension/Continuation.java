package suspension;

/** A computation waiting for a result; resumeWith takes a value or a failure result. */
public interface Continuation<T> {
    Object getContext();

    void resumeWith(Object result);
}
