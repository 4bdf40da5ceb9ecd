// Stand-in for the ffmpeg library's callbacks: each does nothing unless overridden.
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {
	public void onStart() {
	}

	public void onProgress(String line) {
	}

	public void onSuccess(String output) {
	}

	public void onFailure(String output) {
	}

	public void onFinish() {
	}
}
