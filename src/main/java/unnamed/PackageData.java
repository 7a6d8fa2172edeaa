package unnamed;

import java.util.List;

/**
 * A group of records returned by the server.
 */
public class PackageData<T> {
    /**
     * Holds the list as given; it is neither copied nor checked for null.
     */
    public final List<T> list;

    public PackageData(List<T> list) {
        this.list = list;
    }
}
