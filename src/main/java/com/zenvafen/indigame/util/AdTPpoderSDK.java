/*
 * Forwards game events to Adjust. uploadToAdjust unwraps a JSON envelope into an event name and a
 * nested data string. doGameEvent then parses that data and builds one AdjustEvent whose token
 * comes from the data's ad_token, not from the event name. Login and registration attach player_id
 * and login_type, recharge attaches player_id plus revenue in INR, and any other name attaches
 * only player_id. Every parse or lookup failure is swallowed, so a bad payload sends nothing.
 */
package com.zenvafen.indigame.util;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.json.JSONObject;

// 投放广告数据
public class AdTPpoderSDK {

    public static String AD_LOGIN = "ad_login"; // 登陆
    public static String AD_REGISTRATION = "ad_registration"; // 注册
    public static String AD_RECHARGE = "ad_recharge"; // 充值

    /**
     * Each branch uses getString, which throws on a missing key. A payload lacking any key that
     * its branch reads is therefore dropped whole by the catch below.
     */
    public static void doGameEvent(String eventName, String eventParams) {
        try {
            if (AD_LOGIN.equals(eventName)) {
                JSONObject param = new JSONObject(eventParams);
                String token = param.getString("ad_token");
                String player_id = param.getString("player_id");
                String loginType = param.getString("loginType");
                AdjustEvent loginclick = new AdjustEvent(token);
                loginclick.addPartnerParameter("player_id", player_id);
                loginclick.addPartnerParameter("login_type", loginType);
                Adjust.trackEvent(loginclick);
            } else if (AD_REGISTRATION.equals(eventName)) {
                JSONObject param = new JSONObject(eventParams);
                String token = param.getString("ad_token");
                String player_id = param.getString("player_id");
                String loginType = param.getString("loginType");
                AdjustEvent registrationclick = new AdjustEvent(token);
                registrationclick.addPartnerParameter("player_id", player_id);
                registrationclick.addPartnerParameter("login_type", loginType);
                Adjust.trackEvent(registrationclick);
            } else if (AD_RECHARGE.equals(eventName)) {
                JSONObject param = new JSONObject(eventParams);
                String token = param.getString("ad_token");
                String player_id = param.getString("player_id");
                // loginType is still required here, even though the recharge event does not carry
                // it.
                String loginType = param.getString("loginType");
                String price = param.getString("price"); //rupees
                AdjustEvent revenueclick = new AdjustEvent(token);
                revenueclick.addPartnerParameter("player_id", player_id);
                // price is a decimal string, so "99.00" becomes revenue 99.0 INR. A non-numeric
                // price throws NumberFormatException and the event is not tracked.
                revenueclick.setRevenue(Double.parseDouble(price), "INR");
                Adjust.trackEvent(revenueclick);
            } else {
                JSONObject param = new JSONObject(eventParams);
                String token = param.getString("ad_token");
                String player_id = param.getString("player_id");
                AdjustEvent event = new AdjustEvent(token);
                event.addPartnerParameter("player_id", player_id);
                Adjust.trackEvent(event);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Expects {"eventName": ..., "data": ...}. The data value is read as a string and parsed again
     * as JSON inside doGameEvent.
     */
    public static void uploadToAdjust(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String eventName = jsonObject.getString("eventName");
            String eventParams = jsonObject.getString("data");
            AdTPpoderSDK.doGameEvent(eventName, eventParams);
        } catch (Exception e) {
        }
    }
}
