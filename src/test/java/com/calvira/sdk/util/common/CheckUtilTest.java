/*
 * Checks the validation rules behind the login and registration dialogs. Each check* method
 * returns an empty string for valid input and a message otherwise. It also covers the phone-number
 * check, the user completeness check and ID-number validation.
 */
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
        assertEquals("", CheckUtil.checkAccountValid("13800000001"));
        assertNotEquals("", CheckUtil.checkAccountValid("abc"));
        assertEquals("", CheckUtil.checkNormalAccountValid("ABC5093012"));
        // Rejected while the all-letters-and-digits "ABC5093012" passes, so a leading digit is
        // enough to fail.
        assertNotEquals("", CheckUtil.checkNormalAccountValid("1abcdef"));
        // A 13-character password passes, while a 5-character one and one containing a space are
        // both refused.
        assertEquals("", CheckUtil.checkPasswdValid("1234567890123"));
        assertNotEquals("", CheckUtil.checkPasswdValid("12345"));
        assertNotEquals("", CheckUtil.checkPasswdValid("pass word"));
        assertEquals("", CheckUtil.checkCodeValid("012345"));
        assertNotEquals("", CheckUtil.checkCodeValid("12a4"));
        assertTrue(CheckUtil.isPhoneNumberValid("13800000001"));
        // It differs from the accepted number only in its second digit.
        assertFalse(CheckUtil.isPhoneNumberValid("12800000001"));
    }

    @Test
    public void aUserWithoutNameOrPasswordCannotLogIn() {
        UserInfo user = new UserInfo();
        user.setLoginName("gamer007");
        // True means the user cannot log in: a name alone gives true, adding a password gives
        // false, and null gives true.
        assertTrue(CheckUtil.checkUserInfo(user));
        user.setLoginPwd("secret77");
        assertFalse(CheckUtil.checkUserInfo(user));
        assertTrue(CheckUtil.checkUserInfo(null));
    }

    @Test
    public void idNumbersNeedTheirCheckCharacterAndARealBirthDate() {
        // A valid number comes back unchanged. The second differs from it only in the last, check
        // character, and the third puts 13 where the birth month sits.
        assertEquals("11010519491231002X", IDCardValidate.validateEffective("11010519491231002X"));
        assertNotEquals("110105194912310021", IDCardValidate.validateEffective("110105194912310021"));
        assertNotEquals("110105194913310026", IDCardValidate.validateEffective("110105194913310026"));
    }
}
