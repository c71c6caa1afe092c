// Stand-in for MVVMHabit's ToastUtils, called by its obfuscated name j.a.a.d.e_2 (c: show a short toast).
package j.a.a.d;

import com.blankj.utilcode.util.ToastUtils;

public class e_2 {
    public static void c(String text) {
        ToastUtils.showShort(text);
    }
}
