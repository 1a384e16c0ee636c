package app.call2;

import com.app.live.mobile.location.ui.Activity.CallAnnouncerActivity;

/**
 * Posted by CallAnnouncerActivity 500 ms after creation, once its views are bound: selects the
 * title so that its marquee starts.
 */
public class DelayedStartTask implements Runnable {
    public final CallAnnouncerActivity activity;

    public DelayedStartTask(CallAnnouncerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleText.setSelected(true);
    }
}
