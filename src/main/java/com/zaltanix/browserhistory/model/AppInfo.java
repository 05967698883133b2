/*
 * An immutable value: the three strings are fixed when it is built and only read afterwards, by
 * AppListAdapter for a cell's label, icon request and market link.
 */
package com.zaltanix.browserhistory.model;

/**
 * A promoted app: its name, package name and icon path below the base_url string.
 */
public class AppInfo {

    private final String name;
    private final String packageName;
    private final String iconPath;

    public AppInfo(String name, String packageName, String iconPath) {
        this.name = name;
        this.packageName = packageName;
        this.iconPath = iconPath;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconPath() {
        return iconPath;
    }
}
