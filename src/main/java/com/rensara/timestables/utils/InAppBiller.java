/*
 * Holds the ad-free flag in static state shared by the whole process. app_launched must run before
 * any other call, because it stores the package name that every query uses. Until a query finds
 * the ad-removal item, isAdFree answers false.
 */
package com.rensara.timestables.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

/**
 * Asks the billing service which in-app items the user owns. The app sells one, ad removal.
 */
public class InAppBiller {
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public static final int PURCHASE_REQUEST = 10001;

    private static String packageName;
    private static boolean adFree = false;

    public static void app_launched(Activity activity) {
        packageName = activity.getPackageName();
        queryPurchases();
    }

    private static void queryPurchases() {
        adFree = InAppBillingService.getPurchases(packageName, "inapp")
                .getStringArrayList(InAppBillingService.INAPP_PURCHASE_ITEM_LIST).contains(SKU_REMOVE_ADS);
    }

    public static boolean isAdFree() {
        return adFree;
    }

    /**
     * Takes the result of a purchase by asking the service again, since only the service says what
     * is owned. Returns true when the result is not a purchase's, so the caller hands it on.
     */
    public static boolean onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK) {
            // A cancelled or failed purchase leaves adFree as it was, and the result is still
            // reported as handled.
            queryPurchases();
        }
        return false;
    }
}
