package app.view;

/**
 * Level 22 and up: the platform has no public call for these before level 29, so the older way stays.
 */
public class ViewImplApi22 extends ViewImplApi21 {
}
