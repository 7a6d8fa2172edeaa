package unnamed;

import android.content.IntentFilter;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IntentFilter 的 action 列表: 改列表即改过滤器.
 */
public class FilterRegistry {
    public static final FilterRegistry instance = new FilterRegistry();

    // 按改之前的顺序遍历; set 同时替换过滤器里的那个 action (SDK 35 上 mActions 是 ArraySet)
    public List<String> getActions(final IntentFilter filter) {
        final List<String> actions = new ArrayList<>();
        for (int i = 0; i < filter.countActions(); i++) {
            actions.add(filter.getAction(i));
        }
        final Collection<String> target = actionsOf(filter);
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
                target.remove(old);
                target.add(action);
                return old;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Collection<String> actionsOf(IntentFilter filter) {
        try {
            Field field = IntentFilter.class.getDeclaredField("mActions");
            field.setAccessible(true);
            return (Collection<String>) field.get(filter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
