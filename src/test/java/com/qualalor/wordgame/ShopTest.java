/*
 * Checks Wordgame's shop bridge against GooglePay in five areas: local prices, retries after empty
 * answers, purchases and consumption, shop server data, and subscription queries. Each test
 * registers a Lua listener id with setPayListenerCall and then calls a Wordgame static. It then
 * parses the JSON messages that the id received. The main field of each message names the outcome,
 * and data or payStateStr carries the content. The setup step relaunches the activity and resets
 * the static timers and server data, so every test starts with no shop data and new timers.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.pay.GooglePay;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/** Local prices, purchases, the shop server's data and subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Two complete consumable items. The price is a JSON number and consumable is a string.
     * GooglePay formats each price into a local currency string keyed by name, shopItemId and
     * payId.
     */
    private static final String PRODUCTS = "[{\"name\":\"coins\",\"shopItemId\":\"s1\",\"payId\":\"pay.coins\",\"consumable\":\"1\",\"price\":0.99},"
            + "{\"name\":\"hints\",\"shopItemId\":\"s2\",\"payId\":\"pay.hints\",\"consumable\":\"1\",\"price\":1.99}]";

    @Before
    public void launch() {
        Robolectric.buildActivity(Wordgame.class).setup();
        // Both timers are static fields shared by every launch, so each test gets new ones.
        Wordgame.productTimer = new Timer();
        Wordgame.serverDataTimer = new Timer();
        // Starts empty, so requestServerData has no shop data to deliver until a test sets some.
        GooglePay.serverShopData = "";
    }

    /**
     * Fails unless exactly one message reached the id, whether none arrived or a second one did.
     * It then parses that single message as JSON.
     */
    private static JSONObject only(int luaId) throws Exception {
        List<String> received = Cocos2dxLuaJavaBridge.received(luaId);
        assertEquals(1, received.size());
        return new JSONObject(received.get(0));
    }

    @Test
    public void localPricesReachLua() throws Exception {
        Wordgame.setPayListenerCall(51);
        // Expects one getSuccessfulLocalPrice message. Its data is a JSON array of per-item JSON
        // strings in input order, and getMoneyLocalData must later return that same string.
        Wordgame.getShopMoneyLocal(PRODUCTS, "group1");
        JSONObject answer = only(51);
        assertEquals("getSuccessfulLocalPrice", answer.getString("main"));
        JSONArray prices = new JSONArray(answer.getString("data"));
        assertEquals(2, prices.length());
        assertEquals("pay.coins", new JSONObject(prices.getString(0)).getString("payId"));
        assertEquals("pay.hints", new JSONObject(prices.getString(1)).getString("payId"));
        assertEquals(answer.getString("data"), Wordgame.getMoneyLocalData());
    }

    @Test
    public void anItemMissingAFieldStopsParsingThere() throws Exception {
        Wordgame.setPayListenerCall(52);
        // The first replace removes the price from the second item, hints. The second replace
        // turns the closing bracket into a complete third item. The result is coins (complete),
        // hints (no price) and x (complete), and only coins is expected, so parsing stops at hints
        // and also drops x.
        Wordgame.getShopMoneyLocal(PRODUCTS.replace(",\"price\":1.99", "").replace("]", ",{\"name\":\"x\",\"shopItemId\":\"s3\",\"payId\":\"pay.x\",\"consumable\":\"0\",\"price\":1}]"), "group1");
        JSONArray prices = new JSONArray(only(52).getString("data"));
        assertEquals(1, prices.length());
        assertEquals("pay.coins", new JSONObject(prices.getString(0)).getString("payId"));
    }

    @Test
    public void emptyAnswersAreAskedAgainThreeTimesThreeSecondsApart() throws Exception {
        Wordgame.setPayListenerCall(53);
        // Both retry counters start at 3. The text "not json" gives no products, and the server
        // data is still "", so both answers are empty.
        Wordgame.serverDataRetryCount = 3;
        Wordgame.getShopMoneyLocal("not json", "group1");
        Wordgame.requestServerData();
        // Each counter should drop from 3 to 2 as soon as its request is made. After 3.5 s one
        // more product retry has run and Lua has still heard nothing. By 10 s the counter is at 0.
        assertEquals(2, Wordgame.productRetryCount);
        assertEquals(2, Wordgame.serverDataRetryCount);
        Thread.sleep(3500);
        assertEquals(1, Wordgame.productRetryCount);
        assertTrue(Cocos2dxLuaJavaBridge.received(53).isEmpty());
        Thread.sleep(6500);
        assertEquals(0, Wordgame.productRetryCount);
        JSONObject failed = only(53);
        assertEquals("getFailedShopData", failed.getString("main"));
        // payStateStr carries GooglePay's request counter, which keeps counting across the whole
        // run. The direct request plus three repeats makes at least 4, so the check uses at least
        // 4 rather than exactly 4.
        assertTrue(Integer.parseInt(failed.getString("payStateStr")) >= 4);
    }

    @Test
    public void purchasesFailUnpaidAndArePaidOnlyWhenTheTestPays() throws Exception {
        Wordgame.setPayListenerCall(54);
        // payNextPurchase has not been called, so this purchase is unpaid and must reach Lua as
        // getPayFailedCode.
        Wordgame.purchaseProductWithIndentifier("pay.coins", "coins");
        JSONObject failed = only(54);
        assertEquals("getPayFailedCode", failed.getString("main"));

        // Arms exactly one paid purchase, because the flag is cleared as that purchase is paid.
        // That is why the third purchase below fails again.
        GooglePay.payNextPurchase();
        Wordgame.purchaseProductWithIndentifier("pay.coins", "coins");
        List<String> received = Cocos2dxLuaJavaBridge.received(54);
        assertEquals(2, received.size());
        JSONObject paid = new JSONObject(received.get(1));
        assertEquals("getPaySuccessCode", paid.getString("main"));
        // The purchase JSON carries the second argument, "coins", as productId, not the payId. It
        // also carries a random orderId and purchaseToken and the current time.
        JSONObject purchase = new JSONObject(paid.getString("payStateStr"));
        assertEquals("coins", purchase.getString("productId"));
        assertTrue(purchase.has("orderId") && purchase.has("purchaseTime"));

        // Completing the purchase is expected to consume it, which records its purchaseToken in
        // consumedTokens.
        Wordgame.setPayProcessComplete(purchase.toString(), "s1");
        assertTrue(GooglePay.consumedTokens.contains(purchase.getString("purchaseToken")));
        Wordgame.purchaseProductWithIndentifier("pay.coins", "coins");
        assertEquals("getPayFailedCode", new JSONObject(Cocos2dxLuaJavaBridge.received(54).get(2)).getString("main"));
    }

    @Test
    public void shopServerDataReachesLuaOnlyOnceItListens() throws Exception {
        // The data is set before any listener is registered. The first request therefore reaches
        // no one, and only the request made after setPayListenerCall produces a message.
        GooglePay.serverShopData = "{\"shop\":[1,2]}";
        Wordgame.requestServerData();
        Wordgame.setPayListenerCall(55);
        assertTrue(Cocos2dxLuaJavaBridge.received(55).isEmpty());

        Wordgame.requestServerData();
        JSONObject answer = only(55);
        assertEquals("getSuccessfulShopData", answer.getString("main"));
        assertEquals("{\"shop\":[1,2]}", answer.getString("payStateStr"));
        // getPayConfig is expected to return the last shop data received.
        assertEquals("{\"shop\":[1,2]}", Wordgame.getPayConfig());
    }

    @Test
    public void subscriptionsAreAskedForEachId() throws Exception {
        Wordgame.setPayListenerCall(56);
        // The trailing ";" must not yield an empty id, so only ["a", "b"] is queried.
        Wordgame.querySubsProducts("a;b;");
        assertEquals(Arrays.asList("a", "b"), GooglePay.lastSubsQuery);
        assertEquals("getSuccessfulSubsInfo", only(56).getString("main"));
        // isSupportSubs is expected to read the static flag on every call. The flag is set back to
        // true afterwards.
        GooglePay.subsSupported = false;
        assertFalse(Wordgame.isSupportSubs());
        GooglePay.subsSupported = true;
        assertTrue(Wordgame.isSupportSubs());
    }
}
