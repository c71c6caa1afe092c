// Stand-in for the toast helper that the app calls by its obfuscated name g.k.c.o_2 (j/k: show text, h: show a string resource).
package g.k.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

public class o_2 {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void j(CharSequence text) {
        show(text);
    }

    public static void k(Object text) {
        show(text == null ? "null" : text.toString());
    }

    public static void h(int resId) {
        show(context().getString(resId));
    }

    private static Context context() {
        Context top = ActivityUtils.getTopActivity();
        return top != null ? top : Utils.getApp();
    }

    private static void show(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable r = () -> Toast.makeText(context().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
