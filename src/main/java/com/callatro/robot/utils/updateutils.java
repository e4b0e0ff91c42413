/*
 * Checks a server for a newer app build and prompts the user to update through Google Play.
 * checkupdate builds a GET URL from Const.UPDATE_CHECK with the package name and version code
 * appended, fetches JSON through RequestData, parses it into UpdateInfo and hands it to
 * showupdatedialog. The dialog is skipped when no update is reported, or when the user earlier
 * chose to ignore that exact version code, which is stored in shared preferences under
 * checkvision. Choosing to update opens the store listing through gotoGooglePlay.
 */
package com.callatro.robot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.nineox.xframework.core.common.update.DefaultPromptClickListener;
import cn.nineox.xframework.core.common.update.IUpdateAgent;
import cn.nineox.xframework.core.common.update.UpdateInfo;

import com.alibaba.fastjson.JSON;
import com.callatro.robot.R;
import com.callatro.robot.common.Const;
import com.callatro.robot.netty.SharedPreferencesUtils;
import com.callatro.robot.utils.HttpRequest.RequestData;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class updateutils {

    /**
     * Failures produce no dialog: onFailure is empty, and a JSON parse error is only printed.
     */
    public static void checkupdate(final Context context){

        String url=toCheckUrl(context, Const.UPDATE_CHECK);
        Request urlrequest=new Request.Builder()
                .url(url)
                .build();
        RequestData.OKHttpgetjson(urlrequest, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.debug("checkupdate onSuccess");
                try {
                    LogUtil.debug("checkupdate onSuccess"+ JSON.toJSONString(UpdateInfo.parse(result.toString())));
                    updateutils.showupdatedialog(context,UpdateInfo.parse(result.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject result) {

            }
        });
    }

    public static String toCheckUrl(Context mContext,String url) {
        StringBuilder sb = new StringBuilder(url);
        // Adds & when the base already has a query and ? otherwise. For package p at version 5, a
        // base of check?a=1 becomes check?a=1&packageName=p&version=5, and a base of check becomes
        // check?packageName=p&version=5.
        sb.append((url.indexOf("?") >= 0) ? "&" : "?");
        sb.append("packageName=").append(mContext.getPackageName());
        sb.append("&version=").append(getVersionCode(mContext));
        return sb.toString();
    }


    /**
     * Returns 0 when the package info cannot be found, so the server then sees version=0.
     */
    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Tries the market: scheme first so an installed store app opens. If no activity handles it,
     * the web listing is tried instead. If neither resolves, nothing happens.
     */
    public static void gotoGooglePlay(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id="+context.getPackageName()));
        if(intent.resolveActivity(context.getPackageManager()) != null){
            LogUtil.debug( "gotoGooglePlay"+intent.getData());
            LogUtil.debug( "gotoGooglePlay"+0);
            context.startActivity(intent);
        }else{
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+context.getPackageName()));
            if(intent.resolveActivity(context.getPackageManager()) != null){
                LogUtil.debug( "gotoGooglePlay"+intent.getData());
                context.startActivity(intent);
            }
        }
    }

    public static void showupdatedialog(final Context context, final UpdateInfo info){
        String content=String.format(context.getString(R.string.updatecontent),info.versionName,info.updateContent);
        // The message is formatted first, but no dialog appears unless the server reports an
        // update.
        if(!info.hasUpdate){
            return;
        }
        LogUtil.debug("checkvision"+SharedPreferencesUtils.getParam(context,"checkvision",-1));
        // -1 is returned when no version was ever ignored.
        int v=(int)SharedPreferencesUtils.getParam(context,"checkvision",-1);
        // A version the user chose to ignore is not offered again, while any different versionCode
        // shows the dialog again.
        if(v==info.versionCode){
            return;
        }
        AlertDialog dialog=new AlertDialog.Builder(context).create();
        dialog.setTitle(context.getString(R.string.updatetitle));
        // Neither the back key nor a touch outside dismisses the dialog, so the user must pick a
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        IUpdateAgent updateAgent =new IUpdateAgent() {
            @Override
            public void update() {
                gotoGooglePlay(context);
            }

            @Override
            public void ignore() {
                // Stores this versionCode, which the checkvision comparison above reads on later
                // checks.
                SharedPreferencesUtils.setParam(context,"checkvision",info.versionCode);
            }

            @Override
            public UpdateInfo getInfo() {
                return null;
            }
        };
        // Sizes are given in dp and converted to pixels. At density 2.0 the text is capped at 500
        // px tall and scrolls beyond that, the side margins are 50 px and the top margin is 30 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView=new TextView(context);
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setVerticalScrollBarEnabled(true);
        textView.setTextSize(14);
        textView.setMaxHeight((int)(density*250));
        int marginH=(int)(density*25);
        int marginV=(int)(density*15);
        dialog.setView(textView,marginH,marginV,marginH,0);

        // One listener, built on updateAgent, is shared by every button the dialog gets.
        DefaultPromptClickListener listener = new DefaultPromptClickListener(updateAgent,true);
        // A forced update shows only a confirm button, with the force notice placed before the
        // content. Otherwise the dialog offers update now and later, plus ignore when isIgnorable
        // is set.
        if(info.isForce){
            textView.setText(context.getString(R.string.updateforcecontent)+content);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.confirm), listener);
        }else{
            textView.setText(content);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.updaterightnow), listener);
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.updateafter), listener);
            if(info.isIgnorable){
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.updateignore), listener);
            }
        }
        dialog.show();
    }
}
