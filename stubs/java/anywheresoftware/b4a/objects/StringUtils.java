// Stand-in for B4A's StringUtils library: the Base64 encoding that the app calls.
package anywheresoftware.b4a.objects;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
