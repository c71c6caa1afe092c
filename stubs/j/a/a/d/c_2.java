// Stand-in for MVVMHabit's SPUtils (not served), under the obfuscated name that all its callers use:
// b() = getInstance, f = getString, d = getInt, i = put int, j = put String, a = clear.
package j.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public final class c_2 {
    private static c_2 sInstance;
    private final SharedPreferences sp;

    private c_2() {
        sp = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static synchronized c_2 b() {
        if (sInstance == null) {
            sInstance = new c_2();
        }
        return sInstance;
    }

    public String f(String key) {
        return sp.getString(key, "");
    }

    public int d(String key) {
        return sp.getInt(key, -1);
    }

    public void i(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void j(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void a() {
        sp.edit().clear().apply();
    }
}
