// Stand-in for B4A's runtime File object: the folder and file calls that the app makes.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.IOException;

public class File {
	public String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().getPath();
	}

	public String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).getPath();
	}

	public void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public List ListFiles(String dir) throws IOException {
		String[] names = new java.io.File(dir).list();
		if (names == null)
			throw new IOException(dir + " is not a folder");
		List list = new List();
		list.Initialize();
		for (String name : names)
			list.Add(name);
		return list;
	}
}
