/*
 * Holds a shared HookFactory and the File-typed ActionStrings built from it when the class loads.
 */
package unnamed;

import java.io.File;

public class FileRequests
{
	public static final HookFactory requestFactory = HookFactory.create(ResourceStrings.get(""));
	public static ActionStrings<Void> fileRequest = requestFactory.build(ReceiverBinderRegistry.get(""), File.class);
}
