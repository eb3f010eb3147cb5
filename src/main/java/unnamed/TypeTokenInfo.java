package unnamed;

import java.lang.reflect.Type;

/** A type together with its raw class. */
public class TypeTokenInfo {
    public final Type type;
    public final Class<?> rawType;

    public TypeTokenInfo(Type type) {
        this.type = type;
        this.rawType = Reflection.rawTypeOf(type);
    }
}
