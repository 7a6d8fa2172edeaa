package unnamed;

/** Built-in AI model data (hex); the tree does not have this data, so it is empty. */
public class BundleStore {
    /**
     * A compile-time constant: Java inlines it into callers, so changing it needs those callers
     * recompiled.
     */
    public static final String DEFAULT_AI_BUNDLE_HEX = "";
}
