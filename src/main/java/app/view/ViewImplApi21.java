package app.view;

/**
 * Level 21 and up: the platform has no public call for these before level 29, so the older way stays.
 */
public class ViewImplApi21 extends ViewImplApi19 {
}
