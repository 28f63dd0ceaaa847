package app.util;

/** A context frame entered by ViewUtils.dispatchResume. */
public interface ScopeFrame {
    /** Whether the caller must still restore the old context; asking closes the frame. */
    boolean shouldRestore();
}
