/*
 * Holds the wired component's pieces as public fields, with no behavior; the numbering runs from 0
 * to 23 across factories and bindings.
 */
package unnamed;

// The wired component: its modules, providers and scoped bindings.
public final class Graph {
    public Graph self;
    public Wrapper wrapperModule;
    public Provider2 providerModule;
    public Factory provider0, provider1, provider2, provider3, provider5, provider6, provider8, provider9, provider10,
            provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider19, provider20,
            provider21, provider22, provider23;
    /**
     * Slot 4 is a plain factory and slots 7 and 18 are scoped bindings, so the provider list skips
     * those numbers.
     */
    public Factory factory4;
    public Binding scopedProvider7, scopedProvider18;
}
