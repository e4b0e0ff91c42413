// Stand-in for the xframework update library (not served by any registry). checkManual asks the URL given to
// setUrl with GET ?packageName=<package>&version=<versionCode>; when the answer (UpdateInfo.parse) has an
// update it shows a prompt whose buttons go through DefaultPromptClickListener, else it reports
// UpdateError 1002 (NEWEST), or 2000 (CHECK_FAILED) when no usable answer came. Results arrive on the main
// thread. Only manual checks are stood in: the channel id and the Wi-Fi-only flag are not used by them.
package cn.nineox.xframework.core.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UpdateManager {

    private static final String TAG = "UpdateManager";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String sUrl;
    private static boolean sDebuggable;

    private UpdateManager() {
    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void setWifiOnly(boolean wifiOnly) {
    }

    public static void setUrl(String url, String channelId) {
        sUrl = url;
    }

    public static void checkManual(final Context context, final OnFailureListener listener) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // stays 0
        }
        String url = sUrl + (sUrl.contains("?") ? "&" : "?") + "packageName=" + context.getPackageName()
                + "&version=" + versionCode;
        if (sDebuggable) {
            Log.d(TAG, "check " + url);
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, UpdateError.CHECK_FAILED, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (sDebuggable) {
                    Log.d(TAG, "answer " + response.code() + " " + body);
                }
                final UpdateInfo info;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    info = UpdateInfo.parse(body);
                } catch (Exception e) {
                    fail(listener, UpdateError.CHECK_FAILED, String.valueOf(e));
                    return;
                }
                if (!info.hasUpdate) {
                    fail(listener, UpdateError.NEWEST, "no newer version");
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        prompt(context, info);
                    }
                });
            }
        });
    }

    private static void fail(final OnFailureListener listener, final int code, String reason) {
        if (sDebuggable) {
            Log.d(TAG, "UpdateError " + code + ": " + reason);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new UpdateError(code));
            }
        });
    }

    private static void prompt(final Context context, final UpdateInfo info) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        IUpdateAgent agent = new IUpdateAgent() {
            @Override
            public UpdateInfo getInfo() {
                return info;
            }

            @Override
            public void update() {
                openStore(context);
            }

            @Override
            public void ignore() {
                // A manual check shows every newer version, so nothing is kept.
            }
        };
        DefaultPromptClickListener listener = new DefaultPromptClickListener(agent, true);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Version " + info.versionName)
                .setMessage(info.updateContent)
                .setCancelable(!info.isForce)
                .setPositiveButton("Update", listener)
                .create();
        if (!info.isForce) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Later", listener);
            if (info.isIgnorable) {
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ignore", listener);
            }
        }
        dialog.show();
    }

    private static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
