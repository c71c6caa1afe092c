// Stand-in for the obfuscated image-preview library (e.a.a.a_2, an ImagePreview-style builder:
// m = getInstance, G = setContext, I = setIndex, H = setImageList, J = setShowDownButton, K = start).
// It is not served; start hands the picture at the index to the system's viewer.
package e.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Context context;
    private int index;
    private List<String> images;

    public static a_2 m() {
        return INSTANCE;
    }

    public a_2 G(Context context) {
        this.context = context;
        return this;
    }

    public a_2 I(int index) {
        this.index = index;
        return this;
    }

    public a_2 H(List<String> images) {
        this.images = images;
        return this;
    }

    public a_2 J(boolean showDownButton) {
        return this;
    }

    public void K() {
        if (context == null || images == null || index >= images.size()) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(images.get(index))));
    }
}
