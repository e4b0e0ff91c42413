// Stand-in for the xframework update library (not served by any registry): the update server's answer,
// {"data": {hasUpdate, isForce, isIgnorable, versionCode, versionName, updateContent}} (or the inner object alone).
package cn.nineox.xframework.core.common.update;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {

    public boolean hasUpdate;
    public boolean isForce;
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String updateContent;

    public static UpdateInfo parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        JSONObject data = o.optJSONObject("data");
        if (data != null) {
            o = data;
        }
        UpdateInfo info = new UpdateInfo();
        info.hasUpdate = o.optBoolean("hasUpdate");
        info.isForce = o.optBoolean("isForce");
        info.isIgnorable = o.optBoolean("isIgnorable");
        info.versionCode = o.optInt("versionCode");
        info.versionName = o.optString("versionName");
        info.updateContent = o.optString("updateContent");
        return info;
    }
}
