// Stand-in for MVVMHabit's SPUtils (not served), under the obfuscated name that all its callers use:
// b() = getInstance, f = getString, d = getInt, i = put int, j = put String, a = clear.
package j.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 b() {
        return INSTANCE;
    }

    /** Read each time, so the store always belongs to the running application. */
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public String f(String key) {
        return sp().getString(key, "");
    }

    public int d(String key) {
        return sp().getInt(key, -1);
    }

    public void i(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void j(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void a() {
        sp().edit().clear().apply();
    }
}
