package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import org.junit.Test;

public class ConnectionGroupTest {
    private final ComponentName first = new ComponentName("com.example", "com.example.First");
    private final ComponentName second = new ComponentName("com.example", "com.example.Second");

    private ConnectionGroup groupOf(ComponentName... components) {
        ConnectionGroup group = new ConnectionGroup(0, 1, "com.example", null);
        for (ComponentName component : components) {
            group.connections.add(new ComponentConnection(component));
        }
        return group;
    }

    private String deadFlags(ConnectionGroup group) {
        StringBuilder flags = new StringBuilder();
        for (ComponentConnection conn : group.connections) {
            flags.append(conn.dead ? 'x' : '-');
        }
        return flags.toString();
    }

    @Test
    public void findsLastLiveConnection() {
        ConnectionGroup group = groupOf(first, second);
        assertSame(group.connections.get(1), group.findLiveConnection());
        group.connections.get(1).unbind();
        assertSame(group.connections.get(0), group.findLiveConnection());
        group.connections.get(0).unbind();
        assertNull(group.findLiveConnection());
    }

    @Test
    public void removeConnectionsUnbindsByComponent() {
        ConnectionGroup group = groupOf(first, second, first);
        assertTrue(group.removeConnections(first, false));
        assertEquals("x-x", deadFlags(group));

        // find: only unbinds the connections after the last match
        group = groupOf(first, second, first, second);
        assertTrue(group.removeConnections(first, true));
        assertEquals("---x", deadFlags(group));

        group = groupOf(first, second);
        assertTrue(group.removeConnections(null, false));
        assertEquals("xx", deadFlags(group));

        group = groupOf(second);
        assertFalse(group.removeConnections(first, false));
        assertEquals("-", deadFlags(group));
    }
}
