// Stand-in for the customer-service chat SDK's conversation screen (a hosted chat service; not served by any
// registry): shows the customer id and client info that MQIntentBuilder was given.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

public class ChatStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Customer service (stand-in)\nid: ")
                .append(getIntent().getStringExtra(MQIntentBuilder.EXTRA_CUSTOMIZED_ID));
        Map<?, ?> info = (Map<?, ?>) getIntent().getSerializableExtra(MQIntentBuilder.EXTRA_CLIENT_INFO);
        if (info != null) {
            for (Map.Entry<?, ?> e : info.entrySet()) {
                text.append('\n').append(e.getKey()).append(": ").append(e.getValue());
            }
        }
        TextView view = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        setContentView(view);
    }
}
