/*
 * Builds an argument list for an external program, runs it with ProcessBuilder and waits for it to
 * end, throwing IOException on a nonzero exit code or an interrupt. The process output is drained
 * on a shared background thread so the child does not stall on a full pipe. Which arguments are
 * added depends on the API level.
 */
package unnamed;

import android.os.Build;

import com.com.wechat.special.lib.MemberDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ShellInstaller {
	/**
	 * All drain tasks run on one shared thread, so streams are emptied one after another.
	 */
	private static class StreamDrainer {
		static final Executor executor;

		static {
			executor = Executors.newSingleThreadExecutor();
		}

		static void drain(final InputStream stream) {
			StreamDrainer.executor.execute(new Runnable() {
				@Override
				public void run() {
					if (stream == null)
						return;
					// The bytes are thrown away; reading until end of stream or an error only
					// keeps the pipe empty.
					byte[] buf = new byte[256];
					try {
						while (stream.read(buf) > 0) {
						}
					} catch (IOException ignored) {
					} finally {
						try {
							stream.close();
						} catch (Exception ignored) {
						}
					}
				}
			});
		}
	}

	/**
	 * str and driver are appended to prefixed arguments; when the driver file does not exist, its
	 * parent directories are created first.
	 */
	public static void runCommand(String str, String driver) throws IOException {
		File driverFile = new File(driver);
		if (!driverFile.exists())
			driverFile.getParentFile().mkdirs();
		List<String> command = new ArrayList<String>();
		String executable = TextLookup.decode("");
		command.add(executable);
		// Two extra argument pairs are added on Android 7.0 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String runtimeArg = MemberDialog.decodeText("");
			command.add(runtimeArg);
			String runtimeValue = TextLookup.decode("");
			command.add(runtimeValue);
			String runtimeArg1 = MemberDialog.decodeText("");
			command.add(runtimeArg1);
			String runtimeValue1 = TextLookup.decode("");
			command.add(runtimeValue1);
		}
		String sourcePrefix = MemberDialog.decodeText("");
		command.add(sourcePrefix + str);
		String targetPrefix = TextLookup.decode("");
		command.add(targetPrefix + driver);
		String valuePrefix = MemberDialog.decodeText("");
		// This value comes from a reflective call with no arguments, made at run time.
		command.add(valuePrefix + RuntimeMirror.valueMethod.call(new Object[0]));
		String fixedOption = TextLookup.decode("");
		command.add(fixedOption);
		// Added from API 22 up to, but not including, Android 10.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !VersionCheck.isAndroid10OrAbove()) {
			String legacyOption = MemberDialog.decodeText("");
			command.add(legacyOption);
		}
		// One of these is added: the newer option above API 25, the older one on API 23 to 25, and
		// neither below 23.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			String newerOption = TextLookup.decode("");
			command.add(newerOption);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String olderOption = MemberDialog.decodeText("");
			command.add(olderOption);
		}
		ProcessBuilder pb = new ProcessBuilder(command);
		// With errors merged into standard output, the error stream drained below yields nothing.
		pb.redirectErrorStream(true);
		Process process = pb.start();
		StreamDrainer.drain(process.getInputStream());
		StreamDrainer.drain(process.getErrorStream());
		int exitCode;
		try {
			// Blocks the caller until the child exits; an interrupt is rethrown as IOException
			// with the cause attached.
			exitCode = process.waitFor();
			if (exitCode != 0) {
				throw new IOException(TextLookup.decode("") + exitCode);
			}
		} catch (InterruptedException interrupted) {
			throw new IOException(MemberDialog.decodeText("") + interrupted.getMessage(), interrupted);
		}
	}
}
