/*
 * Checks the two guide activities through one state string, so each assertion covers the pager
 * page, the lit dot and the visible buttons. FirstGuideActivity runs after a login, ignores back
 * and ends in MainActivity by either finish or skip. GuideActivity, opened from the mine tab, only
 * finishes itself, and its middle page has no skip.
 */
package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.callatro.robot.UI.activity.FirstGuideActivity;
import com.callatro.robot.UI.activity.GuideActivity;
import com.callatro.robot.UI.activity.MainActivity;

import org.junit.Test;

/** The guide pages, from the mine tab (GuideActivity) and after a first login (FirstGuideActivity). */
public class MainMineGuideTest extends AppTestBase {

    /** The page shown, the lit dots ("1" lit) and which of next / skip / finish show, e.g. "1 010 NK-". */
    static String state(Activity guide) {
        ViewGroup dots = guide.findViewById(R.id.ll_dot);
        // The pager's current index comes first, before the dot pattern.
        StringBuilder s = new StringBuilder().append(guide.<ViewPager>findViewById(R.id.viewpager).getCurrentItem()).append(' ');
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Reads which drawable resource the dot's background was created from; only
            // dot_selected counts as lit.
            int res = shadowOf(dots.getChildAt(i).findViewById(R.id.v_dot).getBackground()).getCreatedFromResId();
            s.append(res == R.drawable.dot_selected ? '1' : '0');
        }
        // isShown is true only when the view and all its ancestors are visible, so a hidden
        // container also reads as '-'.
        return s.append(' ').append(guide.findViewById(R.id.next).isShown() ? 'N' : '-')
                .append(guide.findViewById(R.id.skip).isShown() ? 'K' : '-')
                .append(guide.findViewById(R.id.finish).isShown() ? 'F' : '-').toString();
    }

    @Test
    public void firstGuideAfterLoginPagesThroughToMain() throws Exception {
        quickStart("Ned");
        FirstGuideActivity guide = launch(FirstGuideActivity.class);
        assertEquals("0 100 NK-", state(guide));
        guide.findViewById(R.id.next).performClick();
        assertEquals("1 010 NK-", state(guide));
        guide.findViewById(R.id.next).performClick();
        // The last page swaps next and skip for finish.
        assertEquals("2 001 --F", state(guide));
        guide.findViewById(R.id.finish).performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstGuideSkipsToMainAndIgnoresBack() {
        FirstGuideActivity guide = launch(FirstGuideActivity.class);
        // Back is swallowed on the first guide, so the activity does not finish.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        // A swipe back from the last page lights only the page's own dot again.
        guide.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        guide.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(0);
        assertEquals("0 100 NK-", state(guide));
        guide.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideFromMineClosesWithoutOpeningMain() {
        GuideActivity guide = launch(GuideActivity.class);
        assertEquals("0 100 NK-", state(guide));
        guide.findViewById(R.id.next).performClick();
        // Unlike the first guide, a middle page has no skip.
        assertEquals("1 010 N--", state(guide));
        guide.findViewById(R.id.next).performClick();
        assertEquals("2 001 --F", state(guide));
        guide.findViewById(R.id.finish).performClick();
        assertTrue(guide.isFinishing());
        // next returns null because finishing the mine-tab guide starts no activity.
        assertNull(next(guide));
        GuideActivity again = launch(GuideActivity.class);
        // Skip on the first page also just closes this guide.
        again.findViewById(R.id.skip).performClick();
        assertTrue(again.isFinishing());
        assertNull(next(again));
    }
}
