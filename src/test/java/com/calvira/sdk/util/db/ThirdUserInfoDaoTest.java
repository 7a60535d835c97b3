/*
 * Stores three third-party users in the Robolectric database and checks which one
 * getLastLoginUserInfo returns. That is the one with the latest last-login time, and a user whose
 * time is empty is never chosen.
 */
package com.calvira.sdk.util.db;

import static org.junit.Assert.assertEquals;

import com.calvira.sdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored third-party account that auto-login picks. */
@RunWith(RobolectricTestRunner.class)
public class ThirdUserInfoDaoTest {

    private static UserInfo user(String userNo, String lastLoginTime) {
        UserInfo user = new UserInfo();
        user.setUserNo(userNo);
        user.setLoginName("name" + userNo);
        user.setLastLoginTime(lastLoginTime);
        return user;
    }

    @Test
    public void theLatestLoginIsPickedAndAUserWithoutATimeIsNot() {
        ThirdUserInfoDao dao = new ThirdUserInfoDao(RuntimeEnvironment.getApplication());
        dao.insert(user("T1", "2026-12-01 10:00:00"));
        // An empty time is inserted between two real ones, and T3, a day after T1, must win.
        dao.insert(user("T2", ""));
        dao.insert(user("T3", "2026-12-02 09:00:00"));
        assertEquals("T3", dao.getLastLoginUserInfo().getUserNo());
    }
}
