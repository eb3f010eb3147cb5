package unnamed;

import java.util.List;

/** Collects elements into items (kind 10: the camera controls). */
public class SetBuilder {
    public final int kind;
    public List items;

    public SetBuilder(int kind) {
        this.kind = kind;
    }

    public SetBuilder add(Object item) {
        items.add(item);
        return this;
    }
}
