package platform;

/** What the running platform offers; implementation is the one in use. */
public class PlatformSupport {
    public static final PlatformSupport implementation = new PlatformSupport();

    /** Attaches exception to throwable as suppressed. */
    public void addSuppressed(Throwable throwable, Throwable exception) {
        throwable.addSuppressed(exception);
    }
}
