// Stand-in for the xframework update library (not served by any registry): told when a check ends without a prompt.
package cn.nineox.xframework.core.common.update;

public interface OnFailureListener {

    void onFailure(UpdateError error);
}
