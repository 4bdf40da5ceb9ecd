/*
 * Keeps one text value per key in table main of the SQLite file that _initialize opens;
 * _initialize must run before the other calls.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Keys and their text values in an SQLite file.
 */
public class keyvaluestore extends B4AClass.ImplB4AClass {
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, null, "belritor.tweet.hd.video.gif.twittervideodownloader.keyvaluestore");
        }
    }
public SQLiteDatabase _sql = null;
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _filename) throws Exception{
innerInitialize(_ba);
_sql = SQLiteDatabase.openOrCreateDatabase(Common.File.Combine(_dir,_filename),null);
// IF NOT EXISTS keeps the rows of a file that is opened again.
_sql.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT)");
return "";
}
public boolean  _containskey(String _key) throws Exception{
return DatabaseUtils.longForQuery(_sql,"SELECT count(key) FROM main WHERE key = ?",new String[]{_key})>0;
}
// A missing key gives "".
public String  _getsimple(String _key) throws Exception{
// stringForQuery throws when no row matches, so a missing key is caught here first.
if (_containskey(_key)==Common.False) {
return "";};
return DatabaseUtils.stringForQuery(_sql,"SELECT value FROM main WHERE key = ?",new String[]{_key});
}
public String  _putsimple(String _key,String _value) throws Exception{
// The primary key makes a second put for the same key replace the old row.
_sql.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?)",new Object[]{_key,_value});
return "";
}
}
