package injection;

/**
 * Owns a generated object graph (Hilt's GeneratedComponentManager, under the name this tree uses).
 * The application's owner hands out the graph that activities cast to their injector interfaces.
 */
public interface GeneratedComponentOwner {
    Object getGeneratedComponent();
}
