/*
 * Holds one user id, start id, process name and intent together with a list of connections; every
 * access to the list is synchronized on the list. findLiveConnection returns the newest entry not
 * marked dead, and removeConnections unbinds entries by component.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import java.util.ArrayList;

public class ConnectionGroup {
	public int userId;

	public int startId;

	public String processName;

	public Intent intent;

	public final ArrayList<ComponentConnection> connections;

	public ConnectionGroup(int userId, int startId, String processName,
			Intent intent) {
		this.userId = userId;
		this.startId = startId;
		this.processName = processName;
		this.intent = intent;
		this.connections = new ArrayList<ComponentConnection>();
	}

	/**
	 * Scans from the end, so the most recently added live entry wins; returns null when the list
	 * is empty or every entry is dead.
	 */
	public ComponentConnection findLiveConnection() {
		synchronized (connections) {
			for (int index = connections.size() - 1; index >= 0; --index) {
				ComponentConnection conn = connections.get(index);
				if (conn.dead) {
					continue;
				}
				return conn;
			}
		}
		return null;
	}

	/**
	 * With a null component every entry is unbound. Otherwise, without find, each equal entry is
	 * unbound. With find, for [A,B,A,C] and A, the scan stops at index 2 and only C is unbound,
	 * while the match itself is kept.
	 */
	public boolean removeConnections(ComponentName component, boolean find) {
		boolean removed = false;
		int stop = 0;
		synchronized (connections) {
			for (int index = connections.size() - 1; index >= stop; --index) {
				ComponentConnection conn = connections.get(index);
				if (null != component) {
					if (!conn.component.equals(component)) {
						continue;
					}
					if (find) {
						// only the connections after the match are unbound
						removed = true;
						stop = index;
						break;
					}
				}
				removed = true;
				conn.unbind();
			}
			if (removed && find) {
				for (int i = stop + 1, ci = connections.size(); i < ci; ++i) {
					ComponentConnection conn = connections.get(i);
					conn.unbind();
				}
			}
		}
		return removed;
	}

}
