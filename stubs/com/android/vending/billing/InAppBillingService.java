package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the store's in-app billing service, which is not here. It answers as the store
 * does for a user who has bought nothing; only a test's own call to setOwned marks an item owned.
 */
public final class InAppBillingService {
    public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";

    private static final ArrayList<String> owned = new ArrayList<>();

    private InAppBillingService() {
    }

    /** The product ids of the given type ("inapp") that the user owns in the given package. */
    public static Bundle getPurchases(String packageName, String type) {
        Bundle purchases = new Bundle();
        purchases.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, new ArrayList<>(owned));
        return purchases;
    }

    public static void setOwned(String productId, boolean isOwned) {
        owned.remove(productId);
        if (isOwned) {
            owned.add(productId);
        }
    }
}
