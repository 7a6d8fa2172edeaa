/*
 * Wraps an Intent with a user id and action so it can travel under a generated action name and be
 * unwrapped on arrival. toProxyIntent packs the user id, original Intent and action into extras,
 * and the one-argument constructor reads them back. resolveIntent drops blocked actions, hands
 * some to redirectors and proxies the rest.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.welnovia.lib.component.NativeManager;

import java.io.File;
import java.util.ListIterator;

public class ProxyIntent
{
	public static final String EXTRA_USERID = "extra_userid";
	public static final String EXTRA_INTENT = "extra_intent";
	public static final String EXTRA_ACTION = "extra_action";

	public int userId;
	public String action;
	public Intent intent;

	public ProxyIntent(int userId, Intent intent)
	{
		this.userId = userId;
		this.intent = intent;
		this.action = intent.getAction();
	}

	public ProxyIntent(Intent intent)
	{
		String action = intent.getAction();
		// Actions accepted by Config.isLocalAction are used as is with user id -1; any other
		// Intent is unpacked from the extras toProxyIntent writes.
		if (!TextUtils.isEmpty(action) && Config.isLocalAction(action))
		{
			this.userId = -1;
			this.intent = intent;
			this.action = intent.getAction();
		}
		else
		{
			// Missing extras give user id -1 and a null intent or action.
			this.userId = intent.getIntExtra(EXTRA_USERID, -1);
			this.intent = intent.getParcelableExtra(EXTRA_INTENT);
			this.action = intent.getStringExtra(EXTRA_ACTION);
		}
	}

	/**
	 * Mutates and returns the same Intent; it stays unchanged when it has no data, another scheme,
	 * no path, or the redirected file does not exist.
	 */
	private Intent redirectIntentData(Intent intent)
	{
		if (intent == null)
		{
			return null;
		}
		Uri uri = intent.getData();
		if (uri == null)
		{
			return intent;
		}
		String scheme = uri.getScheme();
		if (!"file".equalsIgnoreCase(scheme) && !"content".equalsIgnoreCase(scheme))
		{
			return intent;
		}
		String path = uri.getPath();
		if (path == null)
		{
			return intent;
		}
		String newPath = NativeManager.getRedirectedPath(path);
		File file = new File(newPath);
		if (!file.exists())
		{
			return intent;
		}
		// Uri.fromFile yields a file URI, so content URIs become file URIs here.
		intent.setData(Uri.fromFile(file));
		return intent;
	}

	public static IntentFilter toIntentFilter(ComponentName componentName)
	{
		return new IntentFilter(buildActionName(componentName));
	}

	// Replaces every non-local action of the filter with its proxied action name
	public static IntentFilter rewriteActions(IntentFilter filter)
	{
		if (filter != null)
		{
			ListIterator<String> itr = FilterRegistry.instance.getActions(filter).listIterator();
			while (itr.hasNext())
			{
				String action = itr.next();
				if (!Config.isLocalAction(action))
				{
					// With an empty package name, the built name is the host package, the two
					// fixed strings and the action.
					String actionName = buildActionName(new ComponentName("", action));
					if (actionName != null)
					{
						itr.set(actionName);
					}
				}
			}
		}
		return filter;
	}

	private static String buildActionName(ComponentName componentName)
	{
		// insert(0, ...) on an empty builder acts as an append; the order is host package, fixed
		// string, target package, fixed string, target class.
		return new StringBuilder()
		.insert(0, AppContextHolder.get().getPackageName())
		.append(Strings.get(""))
		.append(componentName.getPackageName())
		.append(DialogStrings.get("$"))
		.append(componentName.getClassName())
		.toString();
	}

	public Intent resolveIntent()
	{
		// A blocked action yields null, so callers must handle it; empty or unmatched actions fall
		// through to toProxyIntent.
		if (!TextUtils.isEmpty(action))
		{
			if (Config.BLOCKED_ACTIONS.contains(action))
			{
				return null;
			}
			if (Strings.get("").equals(action))
			{
				return redirectIntentData(intent);
			}
			else
			{
				if (DialogStrings.get("").equals(action) || Strings.get("").equals(action))
				{
					return IntentRedirector.redirect(intent);
				}
				else if (DialogStrings.get("").equals(action))
				{
					return IntentRedirector.redirectFile(intent);
				}
			}
		}
		return toProxyIntent();
	}

	public Intent toProxyIntent()
	{
		// cloneFilter keeps the component too, so component and package are cleared to let the
		// generated action alone route the proxy.
		Intent proxy = intent.cloneFilter();

		proxy.setComponent(null);
		proxy.setPackage(null);
		ComponentName componentName;
		if (!TextUtils.isEmpty(action))
		{
			componentName = new ComponentName("", action);
			proxy.setAction(buildActionName(componentName));
		}
		else if (intent.getComponent() != null)
		{
			componentName = intent.getComponent();
			proxy.setAction(buildActionName(componentName));
		}
		proxy.putExtra(EXTRA_USERID, userId);
		proxy.putExtra(EXTRA_INTENT, intent);
		proxy.putExtra(EXTRA_ACTION, action);
		return proxy;
	}
}
