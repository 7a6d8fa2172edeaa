package unnamed;

import android.content.IntentFilter;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Action list of an IntentFilter: changing the list changes the filter.
 */
public class FilterRegistry {
    public static final FilterRegistry instance = new FilterRegistry();

    // Iterates in the order before the change; set also replaces that action in the filter (mActions is an ArraySet on SDK 35)
    public List<String> getActions(final IntentFilter filter) {
        // A snapshot taken now; filter changes made outside set are not seen by get.
        final List<String> actions = new ArrayList<>();
        for (int i = 0; i < filter.countActions(); i++) {
            actions.add(filter.getAction(i));
        }
        // The live collection inside the filter; changing it changes the filter.
        final Collection<String> target = actionsOf(filter);
        // Only get, size and set work; add and remove throw UnsupportedOperationException.
        return new AbstractList<String>() {
            @Override
            public String get(int index) {
                return actions.get(index);
            }

            @Override
            public int size() {
                return actions.size();
            }

            @Override
            public String set(int index, String action) {
                String old = actions.set(index, action);
                // Example: actions [a, b] with set(0, "b") leave only b in the filter, while the
                // list shows b twice.
                target.remove(old);
                target.add(action);
                return old;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Collection<String> actionsOf(IntentFilter filter) {
        try {
            // Reads a private field by reflection; the name must match the platform's field.
            Field field = IntentFilter.class.getDeclaredField("mActions");
            field.setAccessible(true);
            return (Collection<String>) field.get(filter);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
