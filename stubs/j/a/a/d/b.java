// Stand-in for MVVMHabit's KLog, called by its obfuscated name j.a.a.d.b (b: log a message, a: debug, c: error).
package j.a.a.d;

import android.util.Log;

public class b {
    private static final String TAG = "KLog";

    public static void b(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
