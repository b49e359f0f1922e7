package injection;

/** Hilt's UnsafeCasts under the name this tree uses. */
public final class AndroidInjection {
    private AndroidInjection() {}

    @SuppressWarnings("unchecked")
    public static <T> T resolveTarget(Object target) {
        return (T) target;
    }
}
