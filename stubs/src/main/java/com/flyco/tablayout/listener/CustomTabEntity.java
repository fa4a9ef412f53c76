// Stand-in for FlycoTabLayout's CustomTabEntity, written for this app.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
