package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.LoginActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.SplashActivity;
import com.callatro.robot.netty.SharedPreferencesUtils;

import org.junit.Test;

/** The splash screen asks for the location, then opens login or the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void splashStoresLocationAndOpensLoginWithoutUser() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(waitFor(() -> !"".equals(SharedPreferencesUtils.getParam(splash, "localcity", "")), 5000));
        assertEquals("China", SharedPreferencesUtils.getParam(splash, "localcountry", ""));
        assertEquals("22.54", SharedPreferencesUtils.getParam(splash, "locallatitude", ""));
        advance(2000);
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainForStoredUser() {
        LoginInfoBean user = new LoginInfoBean();
        user.setUserId("10001");
        user.setNickname("Ann");
        AppData.getInstance().setLoginInfoBean(user);
        SplashActivity splash = launch(SplashActivity.class);
        advance(2000);
        assertEquals(MainActivity.class.getName(), next(splash));
    }
}
