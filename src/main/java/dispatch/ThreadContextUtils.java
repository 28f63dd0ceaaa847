package dispatch;

import java.util.HashMap;
import java.util.Map;

/** The element in force for each context on the current thread. */
public final class ThreadContextUtils {
    /** Returned by updateContext when the element was already in force. */
    public static final Object NO_CHANGE = new Object();
    private static final ThreadLocal<Map<Object, Object>> ELEMENTS = ThreadLocal.withInitial(HashMap::new);

    private ThreadContextUtils() {
    }

    public static Object currentElement(Object context) {
        return ELEMENTS.get().get(context);
    }

    /** Puts element in force for context and returns what it replaced, or NO_CHANGE. */
    public static Object updateContext(Object context, Object element) {
        Map<Object, Object> elements = ELEMENTS.get();
        Object old = elements.get(context);
        if (old == element) {
            return NO_CHANGE;
        }
        elements.put(context, element);
        return old;
    }

    /** Puts back what updateContext replaced; NO_CHANGE leaves the context as it is. */
    public static void restoreContext(Object context, Object old) {
        if (old != NO_CHANGE) {
            ELEMENTS.get().put(context, old);
        }
    }
}
