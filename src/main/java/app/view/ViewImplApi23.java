package app.view;

/**
 * Level 23 and up: the platform has no public call for these before level 29, so the older way stays.
 */
public class ViewImplApi23 extends ViewImplApi22 {
}
