// Stand-in for Google Play services' Api token (not served): names a service that a GoogleApiClient is
// built with (here only LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {
}
