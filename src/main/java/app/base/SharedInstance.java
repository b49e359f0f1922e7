package app.base;

/**
 * The one shared instance; the private constructor prevents any other.
 */
public final class SharedInstance extends NonInstantiable {

    public static final SharedInstance INSTANCE = new SharedInstance();

    /**
     * Constructor that is used to prevent instantiation.
     */
    private SharedInstance() {
        super(null);
    }

}
