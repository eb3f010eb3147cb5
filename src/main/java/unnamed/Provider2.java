package unnamed;

// A module of the component graph.
public class Provider2 {
}
