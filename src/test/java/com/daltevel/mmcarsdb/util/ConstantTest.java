package com.daltevel.mmcarsdb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The one server setting and the values other code searches in. */
public class ConstantTest {

    @After
    public void clear() {
        System.clearProperty("mmcarsdb.server");
    }

    @Test
    public void everyBaseUrlFollowsTheServerSetting() {
        System.setProperty("mmcarsdb.server", "http://127.0.0.1:9999");
        assertEquals("http://127.0.0.1:9999/v2/", Constant.getEndPoint());
        assertEquals("http://127.0.0.1:9999/ghost/v2/", Constant.getEndPointForGhost());
        assertEquals("http://127.0.0.1:9999/new/", Constant.getEndPointForNewApi_2023());
        System.clearProperty("mmcarsdb.server");
        assertEquals("http://127.0.0.1:8080/v2/", Constant.getEndPoint());
    }

    @Test
    public void noContactNumberIsPartOfAnother() {
        String[] numbers = {Constant.getPhoneOne(), Constant.getPhoneTwo(), Constant.getPhoneThree(),
                Constant.getMdyPhoneOne(), Constant.getMdyPhoneTwo()};
        for (int i = 0; i < numbers.length; i++) {
            for (int j = 0; j < numbers.length; j++) {
                assertTrue(i == j || !numbers[i].contains(numbers[j]));
            }
        }
    }

    @Test
    public void verificationFlowIsNeverNull() {
        Constant.setTwillioCalledBy(null);
        assertEquals("", Constant.getTwillioCalledBy());
        Constant.setTwillioCalledBy("reset_password");
        assertEquals("reset_password", Constant.getTwillioCalledBy());
        Constant.setTwillioCalledBy("");
    }
}
