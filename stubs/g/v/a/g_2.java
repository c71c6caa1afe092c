// Stand-in for the PDD Jinbao helper that the app calls by its obfuscated name g.v.a.g_2 (a: init with a logger, b: open a PDD link).
package g.v.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class g_2 {
    public interface Logger {
        void log(String msg);
    }

    private static Context context;
    private static Logger logger;

    public static void a(Context ctx, Logger log) {
        context = ctx.getApplicationContext();
        logger = log;
        log.log("init");
    }

    /** Opens the PDD link in whatever handles it; backScheme is the app's own scheme to come back to. */
    public static void b(String url, String backScheme) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (logger != null) {
                logger.log("no app for " + url);
            }
        }
    }
}
