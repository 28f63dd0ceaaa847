package logging;

/** The log level in force. */
public final class LogConfig {
    public static int level;

    private LogConfig() {
    }
}
