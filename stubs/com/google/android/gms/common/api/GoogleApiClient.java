// Stand-in for Google Play services' GoogleApiClient: there is no Play Games service here.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
