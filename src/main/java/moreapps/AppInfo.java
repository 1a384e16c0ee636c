package moreapps;

/**
 * One entry of the "more apps" list: the app's name, its package and the address of its icon.
 */
public class AppInfo {

    public String name;
    public String pkgName;
    public String icon;
}
