/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient): the app
 * only declares a field of this type (OrderEvaluatActivity) and never sets or uses it.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
