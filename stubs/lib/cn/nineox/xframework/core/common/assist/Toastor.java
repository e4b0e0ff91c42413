// Stand-in for the xframework toast helper (not served by any registry). One toast is shown at a time: a new
// message cancels the previous one. Calls from a background thread are posted to the main thread.
package cn.nineox.xframework.core.common.assist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toastor {

    private static Toast sToast;
    private final Context context;

    public Toastor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showSingletonToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** Shows the message as a long toast (the callers use no return value). */
    public void getSingleLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private void show(final String text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, duration);
        sToast.show();
    }
}
