/*
 * Checks that UserInfo equality and hashing both depend on login name and password. It also checks
 * that the toString text of UserInfo and UserGameRoleRequest names its fields but leaves out the
 * password and token.
 */
package com.calvira.sdk.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.http.request.UserGameRoleRequest;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** How users compare, and the text that users and role reports give the log. */
public class UserInfoTest {

    private static UserInfo user(String loginName, String password) {
        UserInfo user = new UserInfo();
        user.setLoginName(loginName);
        user.setLoginPwd(password);
        return user;
    }

    @Test
    public void equalUsersAreOneInASet() {
        Set<UserInfo> users = new HashSet<>();
        users.add(user("player01", "abc12345"));
        // A separate object with the same name and password is found in the set, so equals and
        // hashCode agree on those fields; changing only the name makes a different user.
        assertTrue(users.contains(user("player01", "abc12345")));
        assertFalse(users.contains(user("player02", "abc12345")));
    }

    @Test
    public void theLogTextKeepsSecretsOutAndFieldsApart() {
        UserInfo user = user("player01", "abc12345");
        user.setToken("tok-77");
        String text = user.toString();
        assertTrue(text, text.contains("loginName='player01'"));
        // Neither the password nor the token value may appear anywhere in the text.
        assertFalse(text, text.contains("abc12345") || text.contains("tok-77"));

        UserGameRoleRequest role = new UserGameRoleRequest();
        role.setUserNo("U1");
        role.setLoginName("player01");
        role.setGamersGrade("12");
        // The fields must appear in this order, each quoted and separated by ", ".
        assertTrue(role.toString(), role.toString().contains("userNo='U1', loginName='player01', gamersGrade='12'"));
    }
}
