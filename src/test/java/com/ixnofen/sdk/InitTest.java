/*
 * Checks that app start, init settings, init failures and lifecycle calls reach the test BDGameSDK
 * as recorded calls. Init outcomes are waited for as listener events.
 */
package com.ixnofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.ixnofen.sdk.application.ChannelApplication;

import org.junit.Test;

import java.util.Arrays;

public class InitTest extends SdkTest {

    @Test
    public void appStartHandsTheApplicationToBaidu() {
        // Recorded before the test calls anything, so app start alone hands the Application over.
        assertTrue(BDGameSDK.calls.contains("initApplication " + ChannelApplication.class.getName()));
    }

    @Test
    public void initPassesTheGamesSettingsToBaidu() {
        init(params());
        events.await("initSuccess");
        // With the default params, orientation and log mode appear as PORTRAIT and DEBUG.
        assertTrue(BDGameSDK.calls.contains("init 10001 PORTRAIT DEBUG"));

        init(params().put("orientation", "landscape").put("enableLog", "false"));
        events.await("initSuccess");
        // With orientation "landscape" and enableLog "false", the recorded call shows null and
        // RELEASE.
        assertTrue(BDGameSDK.calls.contains("init 10001 null RELEASE"));
    }

    @Test
    public void initFailsWithoutAppkeyOrJzServer() {
        // An empty appkey fails init with an empty description.
        init(params().put("appkey", ""));
        events.await("initFailed 初始化失败 ");

        server.stop();
        init(params());
        events.await("initFailed 初始化失败 init failed !!!");
    }

    @Test
    public void lifecycleReachesBaidu() {
        init(params());
        events.await("initSuccess");
        JZSDK.getInstance().onResume();
        JZSDK.getInstance().onPause();
        JZSDK.getInstance().onDestroy();
        int size = BDGameSDK.calls.size();
        // Only the last three calls are checked; onDestroy reaches Baidu as closeFloatView.
        assertEquals(Arrays.asList("onResume", "onPause", "closeFloatView"), BDGameSDK.calls.subList(size - 3, size));
    }
}
