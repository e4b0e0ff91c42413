/*
 * Walks SendEditActivity forward through its receiver, title and area steps with next and checks
 * that next does nothing on the last step. It then goes back with the system back key and back_iv,
 * until a back on the first step finishes the screen.
 */
package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.callatro.robot.UI.activity.SendEditActivity;
import com.callatro.robot.model.prepreview.SelectionManager;

import org.junit.Test;

/** SendEditActivity's three steps (receiver, title, area) and back between them. */
public class SendEditTest extends SendBase {

    @Test
    public void stepsGoForwardAndBack() throws Exception {
        // One picture in the library, so the home tab's automatic pick yields a selection of
        // exactly one.
        image("pick", 60, 80, 1);
        loggedIn("Editor"); // the home tab selects the newest picture
        assertTrue(waitFor(() -> SelectionManager.getInstance().getSelects().size() == 1, 5000));
        // Nothing in the app opens this screen: it is started from the running app.
        SendEditActivity edit = launch(SendEditActivity.class);
        TextView title = edit.findViewById(R.id.title);
        View titles = edit.findViewById(R.id.titlelayout);
        assertEquals(edit.getString(R.string.choose_reciver), title.getText().toString());

        // Each next moves one step, and the current step shows in the title text.
        click(edit, R.id.next);
        assertEquals(edit.getString(R.string.choose_title), title.getText().toString());
        // titlelayout is shown only on the title step.
        assertEquals(View.VISIBLE, titles.getVisibility());
        click(edit, R.id.next);
        assertEquals(edit.getString(R.string.choose_area), title.getText().toString());
        assertEquals(View.GONE, titles.getVisibility());
        // Next on the area step leaves it there.
        click(edit, R.id.next);
        assertEquals(edit.getString(R.string.choose_area), title.getText().toString());

        edit.onBackPressed();
        assertEquals(edit.getString(R.string.choose_title), title.getText().toString());
        assertEquals(View.VISIBLE, titles.getVisibility());
        click(edit, R.id.back_iv);
        assertEquals(edit.getString(R.string.choose_reciver), title.getText().toString());
        // Back from the title step returns to the receiver step without finishing; only a back on
        // the first step finishes the screen.
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }
}
