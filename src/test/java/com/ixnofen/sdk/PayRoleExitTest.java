/*
 * Pay, role and exit flows, checked both as listener events and as records on the test server.
 * Server reports are asynchronous, so recorded waits until the line appears. Order ids JZ1, JZ2,
 * JZ3 count up with each order within a test.
 */
package com.ixnofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.ixnofen.sdk.example.Events;

import org.junit.Test;

public class PayRoleExitTest extends SdkTest {

    /**
     * Fixed game order cp-1 for "gems" at the given price in cents, ratio 10 and extension
     * "chest".
     */
    private static PayParams order(int price) {
        PayParams params = new PayParams();
        params.setOrderID("cp-1");
        params.setProductName("gems");
        params.setPrice(price);
        params.setRatio(10);
        params.setExtension("chest");
        return params;
    }

    private void recorded(final String line) {
        Events.until(() -> server.records.contains(line));
    }

    @Test
    public void paidOrderReachesBaiduAndIsReported() {
        String uid = login();
        BDGameSDK.setNextPayResult(0);
        JZSDK.getInstance().pay(order(600));
        assertEquals("paySuccess JZ1 cp-1 chest", events.await("pay"));
        // The Baidu pay call carries the server order id, product, price, ratio, game order id and
        // uid.
        assertTrue(BDGameSDK.calls.contains("pay JZ1 gems 600 10 cp-1 " + uid + " -> 0"));
        recorded("payState JZ1 2");
    }

    @Test
    public void cancelledUnpaidAndEmptyOrdersAreReported() {
        login();
        // A Baidu pay result of -30 is reported to the game as a cancel and to the server as state
        // 3.
        BDGameSDK.setNextPayResult(-30);
        JZSDK.getInstance().pay(order(600));
        assertEquals("payCancel cp-1", events.await("pay"));
        recorded("payState JZ1 3");

        // No pay result is set for this order, so it fails with the pay-error message and state 1.
        JZSDK.getInstance().pay(order(600));
        assertEquals("payFailed cp-1 支付异常 ", events.await("pay"));
        recorded("payState JZ2 1");

        // A zero price fails with the bad-server-data message, still reported as state 1.
        JZSDK.getInstance().pay(order(0));
        assertEquals("payFailed cp-1 支付失败 服务端返回数据异常", events.await("pay"));
        recorded("payState JZ3 1");
    }

    @Test
    public void refusedOrderFailsWithTheGamesOrderId() {
        init(params());
        events.await("initSuccess");
        // Without login, account() adds no userID or token to the order form, and the game hears a
        // failure carrying its own id cp-1.
        JZSDK.getInstance().pay(order(600));
        assertEquals("payFailed cp-1 支付失败 创建订单失败", events.await("pay"));
    }

    @Test
    public void roleReachesServerAndTypeTwoReachesBaidu() {
        String uid = login();
        RoleInfo role = new RoleInfo();
        role.setRoletype("2");
        role.setGameRoleName("Hero");
        role.setServerID("s1");
        role.setServerName("East");
        role.setGameRoleLevel("10");
        role.setGameRolePower("900");
        JZSDK.getInstance().submitRoleInfo(role);
        // The server record holds the uid, type, role name and server id.
        recorded("role " + uid + " 2 Hero s1");
        assertTrue(BDGameSDK.calls.contains("reportUserData {\"nick\":\"Hero\",\"role\":\"Hero\",\"region\":\"East\","
                + "\"server\":\"s1\",\"level\":\"10\",\"power\":\"900\"}"));

        BDGameSDK.calls.clear();
        role.setRoletype("1");
        JZSDK.getInstance().submitRoleInfo(role);
        recorded("role " + uid + " 1 Hero s1");
        // Roletype "1" still reaches the server but makes no Baidu call.
        assertTrue(BDGameSDK.calls.isEmpty());
    }

    @Test
    public void exitIsHeardAndReported() {
        String uid = login();
        JZSDK.getInstance().exit();
        events.await("exitSuccess");
        // Exit is heard by the game and reported to the server under the logged-in uid.
        recorded("exit " + uid);
    }
}
