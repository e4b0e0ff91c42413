// Stand-in for the xframework update library (not served by any registry): the update prompt's buttons.
// Positive = update, neutral = ignore this version, negative = later; the dialog closes after each when
// autoDismiss is set.
package cn.nineox.xframework.core.common.update;

import android.content.DialogInterface;

public class DefaultPromptClickListener implements DialogInterface.OnClickListener {

    private final IUpdateAgent agent;
    private final boolean autoDismiss;

    public DefaultPromptClickListener(IUpdateAgent agent, boolean autoDismiss) {
        this.agent = agent;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            agent.update();
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            agent.ignore();
        }
        if (autoDismiss) {
            dialog.dismiss();
        }
    }
}
