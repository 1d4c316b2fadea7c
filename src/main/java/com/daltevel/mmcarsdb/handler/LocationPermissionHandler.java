/*
 * Callback interface with a single method that asks the implementer to check location permission.
 */
package com.daltevel.mmcarsdb.handler;

public interface LocationPermissionHandler {

    /**
     * For Location permission.
     */
    void checkLocationPermission();
}
