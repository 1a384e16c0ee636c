package model;

/**
 * A pair of accept and decline button drawables for the caller screen.
 */
public class ButtonStyle {
    public int acceptRes;
    public int declineRes;
}
