/*
 * Wraps a completion continuation so that, when it is resumed in its caller's frame, the caller's
 * thread context is put back afterwards. enterFrame stores the context and old element and arms a
 * pending restore. After that, either resumeWith restores once it has forwarded the result, or
 * shouldRestore hands the restore back to the caller and disarms it. Either way the restore runs
 * at most once for each arming.
 */
package app.util;

import dispatch.ThreadContextUtils;
import suspension.Continuation;

/** A coroutine resumed in its caller's frame that restores the caller's context itself once resumed. */
public class UndispatchedCoroutine<T> implements Continuation<T>, ScopeFrame {
    private final Continuation<T> completion;
    private boolean restorePending;
    private Object savedContext;
    private Object savedOld;

    public UndispatchedCoroutine(Continuation<T> completion) {
        this.completion = completion;
    }

    /** The frame of delegate when it is an undispatched coroutine, else null. */
    public static ScopeFrame enterFrame(Continuation<?> delegate, Object context, Object old) {
        if (!(delegate instanceof UndispatchedCoroutine)) {
            return null;
        }
        UndispatchedCoroutine<?> coroutine = (UndispatchedCoroutine<?>) delegate;
        coroutine.savedContext = context;
        coroutine.savedOld = old;
        coroutine.restorePending = true;
        return coroutine;
    }

    @Override
    public Object getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        completion.resumeWith(result);
        // The restore comes after completion has run, so completion still sees the element the
        // caller put in force. Clearing the flag first keeps a later shouldRestore from asking for
        // a second restore.
        if (restorePending) {
            restorePending = false;
            ThreadContextUtils.restoreContext(savedContext, savedOld);
        }
    }

    @Override
    public boolean shouldRestore() {
        // Reads and clears the flag, so it answers true once per enterFrame, and resumeWith will
        // not restore after that.
        boolean pending = restorePending;
        restorePending = false;
        return pending;
    }
}
