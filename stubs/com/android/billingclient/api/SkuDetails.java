/* Stand-in for Google Play Billing's product details: id and formatted price. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON has only productId and price, unlike Play Billing's full record.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", sku).put("price", price).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
