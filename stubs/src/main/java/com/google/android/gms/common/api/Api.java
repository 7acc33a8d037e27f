/*
 * Stand-in for Google Play services' Api (play-services-base, which leaves the build because its
 * client needs Google Play services on a device): the name of a service that a GoogleApiClient is
 * built for, such as LocationServices.API.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
