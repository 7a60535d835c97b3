package com.calvira.sdk.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.entity.UserInfo;

import org.junit.Test;

/** The input rules the login and registration dialogs rest on. */
public class CheckUtilTest {

    @Test
    public void accountsPasswordsCodesAndPhones() {
        assertEquals("", CheckUtil.checkAccountVaild("13800000001"));
        assertNotEquals("", CheckUtil.checkAccountVaild("abc"));
        assertEquals("", CheckUtil.checkNomalAccountVaild("ABC5093012"));
        assertNotEquals("", CheckUtil.checkNomalAccountVaild("1abcdef"));
        assertEquals("", CheckUtil.checkPasswdVaild("1234567890123"));
        assertNotEquals("", CheckUtil.checkPasswdVaild("12345"));
        assertNotEquals("", CheckUtil.checkPasswdVaild("pass word"));
        assertEquals("", CheckUtil.checkCodeVaild("012345"));
        assertNotEquals("", CheckUtil.checkCodeVaild("12a4"));
        assertTrue(CheckUtil.isPhoneNumberValid("13800000001"));
        assertFalse(CheckUtil.isPhoneNumberValid("12800000001"));
    }

    @Test
    public void aUserWithoutNameOrPasswordCannotLogIn() {
        UserInfo user = new UserInfo();
        user.setLoginName("gamer007");
        assertTrue(CheckUtil.checkUserInfo(user));
        user.setLoginPwd("secret77");
        assertFalse(CheckUtil.checkUserInfo(user));
        assertTrue(CheckUtil.checkUserInfo(null));
    }

    @Test
    public void idNumbersNeedTheirCheckCharacterAndARealBirthDate() {
        assertEquals("11010519491231002X", IDCardValidate.validate_effective("11010519491231002X"));
        assertNotEquals("110105194912310021", IDCardValidate.validate_effective("110105194912310021"));
        assertNotEquals("110105194913310026", IDCardValidate.validate_effective("110105194913310026"));
    }
}
