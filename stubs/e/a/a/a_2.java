// Stand-in for the image preview library (not served), under the name its callers use: m() the
// instance, G(context), I(index), H(urls), J(download button), K() shows the image at the index.
package e.a.a;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

public class a_2 {
    private Context context;
    private int index;
    private List<String> images;

    public static a_2 m() {
        return new a_2();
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
        new AlertDialog.Builder(context).setTitle((index + 1) + "/" + images.size()).setMessage(images.get(index)).show();
    }
}
