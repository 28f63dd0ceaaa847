package factory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/** An entry for a class that can be made through its public no-argument constructor. */
public final class ObjectFactory {
    private final Constructor<?> constructor;

    private ObjectFactory(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    /** The entry for cls, or null when cls can't be made. */
    public static ObjectFactory obtain(Class<?> cls) {
        if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
            return null;
        }
        try {
            return new ObjectFactory(cls.getConstructor());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** A new instance of the entry's class. */
    public Object create() {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
