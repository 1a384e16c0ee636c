/*
 * Tests the recharge plan search against the local server, which @Before starts for every test.
 * search builds the search screen, picks operator and circle by spinner position and hands off to
 * searchAgain. searchAgain taps search and polls until the response has been handled. Screens.next
 * then opens the plan screen. Its tabs and pager pages are read back as the flattened texts of
 * their TextViews. The last test counts live Volley dispatcher threads to see whether repeated
 * searches on one screen create new request queues.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.live.mobile.location.ui.Activity.AllRechargePlanByNumberActivity;
import com.app.live.mobile.location.ui.Activity.SearchPlanByNumberActivity;
import com.android.volley.NetworkDispatcher;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargePlansTest {

    @Before
    public void startServer() {
        Screens.startServer();
    }

    /** Picks operator and circle, searches, and waits until the plan host's answer was handled. */
    private static SearchPlanByNumberActivity search(int operator, int circle) throws InterruptedException {
        SearchPlanByNumberActivity search = Robolectric.buildActivity(SearchPlanByNumberActivity.class).setup().get();
        search.OperaterSearch.setSelection(operator);
        search.StateSearch.setSelection(circle);
        return searchAgain(search);
    }

    /** Taps search on the screen and waits until the answer was handled. */
    private static SearchPlanByNumberActivity searchAgain(SearchPlanByNumberActivity search) throws InterruptedException {
        Screens.click(search, R.id.search_plan);
        // Polls at most 500 times with 10 ms sleeps, about 5 s in all. It keeps going while the
        // progress dialog has not been created yet or is still showing, and each round idles the
        // main looper so the posted response handling can run. If the limit is reached, the loop
        // ends without failing; the caller's assertions then judge the screen.
        for (int i = 0; i < 500 && (search.progressDialog == null || search.progressDialog.isShowing()); i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        return search;
    }

    /**
     * Walks the view tree depth first and appends the text of each TextView (Buttons included, as
     * they extend TextView) in child order. A ViewGroup adds only its children's texts, and any
     * other view adds nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> page(AllRechargePlanByNumberActivity plans, ViewPager pager) {
        // Asks the pager's adapter for the fragment at the current item and flattens that
        // fragment's view into its texts.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return texts(page.getView(), new ArrayList<String>());
    }

    @Test
    public void searchShowsTheCirclesPlansInTheirCategoryTabs() throws InterruptedException {
        Activity plans = Screens.next(search(0, 4)); // Airtel, Delhi NCR
        Screens.idle();
        assertEquals("Browse Plan For Delhi NCR", ((TextView) plans.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = plans.findViewById(R.id.recharge_plan_tabs);
        ViewPager pager = plans.findViewById(R.id.recharge_plan_viewpager);
        // The plan screen must show exactly 8 category tabs.
        assertEquals(8, tabs.getTabCount());
        // The first tab's page gives three texts per plan, in the order price, validity, talktime.
        // Two plans therefore make the six-entry list compared here.
        assertEquals("[Rs. 10, Validity: Unlimited, Talktime of Rs. 7.47, Rs. 100, Validity: Unlimited, Talktime of Rs. 81.75]",
                page((AllRechargePlanByNumberActivity) plans, pager).toString());

        tabs.getTabAt(1).select();
        Screens.idle();
        List<String> fourG = page((AllRechargePlanByNumberActivity) plans, pager);
        // On the second tab, six texts means two plans at three texts each, and both Rs. 299 and
        // Rs. 719 must be among them. The list is put in the failure message.
        assertTrue(fourG.toString(), fourG.contains("Rs. 299") && fourG.contains("Rs. 719") && fourG.size() == 6);
    }

    @Test
    public void aCircleWithoutPlansShowsNotAvailableEvenAfterOneWithPlans() throws InterruptedException {
        // nextStarted takes the first search's intent off the queue. The check at the end of the
        // test then sees only what the second search started.
        assertTrue(Screens.nextStarted(search(0, 4)) != null); // plans found; the next search must not reuse them
        SearchPlanByNumberActivity search = search(5, 1); // MTNL, Assam
        // The expected toast text begins with a space, and the comparison is exact.
        assertEquals(" Service Not Available in selected circle.", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted(search));
    }

    @Test
    public void searchingAgainOnTheSameScreenStartsNoMoreRequestThreads() throws InterruptedException {
        int before = requestThreads();
        SearchPlanByNumberActivity search = search(0, 4);
        int one = requestThreads() - before;
        searchAgain(search);
        searchAgain(search);
        // The growth after three searches on the same screen must equal the growth after the first
        // one.
        assertEquals(one, requestThreads() - before);
    }

    private static int requestThreads() {
        int count = 0;
        // Scans every thread in the JVM and counts only live Volley NetworkDispatcher threads.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }
}
