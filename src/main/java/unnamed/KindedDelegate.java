package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * As an InstanceFactory, kind 8 calls the no-argument Constructor in primary and kind 9 allocates
 * the Class in primary without running a constructor. As a channel reply, kind 29 hands the reply
 * to the kind-28 delegate in primary, which reports {"handled": true} as true to the
 * KeyEventCallback in its primary; any other reply counts as false.
 */
public final class KindedDelegate implements InstanceFactory {
    public final int kind;
    public Object primary;

    public KindedDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        try {
            if (kind == 8) {
                return ((Constructor<?>) primary).newInstance();
            }
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), primary);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to create an instance of " + primary, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create an instance of " + primary, e);
        }
    }

    public void reply(Object reply) {
        if (kind == 29) {
            ((KindedDelegate) primary).reply(reply);
        } else {
            boolean handled = reply instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) reply).get("handled"));
            ((KeyEventCallback) primary).onKeyEventHandled(handled);
        }
    }
}
