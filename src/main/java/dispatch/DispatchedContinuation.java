/*
 * Pairs a continuation with the element to put in force for its context. This class only forwards
 * getContext and resumeWith unchanged; in the tests, ViewUtils.dispatchResume puts the element in
 * force while the continuation resumes.
 */
package dispatch;

import suspension.Continuation;

/** A continuation resumed with contextElement in force on its thread. */
public class DispatchedContinuation<T> implements Continuation<T> {
    public final Continuation<T> continuation;
    public final Object contextElement;

    public DispatchedContinuation(Continuation<T> continuation, Object contextElement) {
        this.continuation = continuation;
        this.contextElement = contextElement;
    }

    @Override
    public Object getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
