// Stand-in for the ffmpeg library: runs Debian's ffmpeg with the same arguments on a thread of its
// own and hands every output line to onProgress, then onSuccess or onFailure, then onFinish.
package nl.bravobit.ffmpeg;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

public class FFmpeg {
	public static FFmpeg getInstance(Context context) {
		return new FFmpeg();
	}

	/** True when ffmpeg can run here. */
	public boolean isSupported() {
		try {
			return process("-version").waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	public void execute(final String[] command, final ExecuteBinaryResponseHandler handler) {
		handler.onStart();
		// Every callback after onStart runs on this new thread, unlike the bravobit library, whose
		// AsyncTask hands progress and results to the main thread.
		new Thread(() -> {
			StringBuilder output = new StringBuilder();
			int exitCode = -1;
			try {
				Process p = process(command);
				// ffmpeg ends its progress lines with \r and its other lines with \n
				Scanner lines = new Scanner(p.getInputStream()).useDelimiter("[\r\n]+");
				while (lines.hasNext()) {
					String line = lines.next();
					output.append(line).append('\n');
					handler.onProgress(line);
				}
				exitCode = p.waitFor();
			} catch (Exception e) {
				output.append(e);
			}
			if (exitCode == 0)
				handler.onSuccess(output.toString());
			else
				handler.onFailure(output.toString());
			handler.onFinish();
		}).start();
	}

	private static Process process(String... arguments) throws Exception {
		ArrayList<String> command = new ArrayList<String>(Arrays.asList(arguments));
		command.add(0, "ffmpeg");
		return new ProcessBuilder(command).redirectErrorStream(true)
				.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
	}
}
