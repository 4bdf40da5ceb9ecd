// Stand-in for the string-function library: _vv3 gives its argument back; it decodes nothing.
package adr.stringfunctions;

public class stringfunctions {
	public String _vv3(String text) {
		return text;
	}
}
