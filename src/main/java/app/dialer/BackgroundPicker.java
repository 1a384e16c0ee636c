package app.dialer;

/**
 * The choice of a dialpad background in the grid of SetBackgroundActivity.
 */
public final class BackgroundPicker {

    /**
     * Told which grid cell was tapped: its position and the drawable it shows.
     */
    public interface Callback {
        void onBackgroundPicked(int position, int drawableId);
    }
}
