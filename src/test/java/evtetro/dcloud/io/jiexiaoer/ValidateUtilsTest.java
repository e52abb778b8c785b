/*
 * Checks the three ValidateUtils validators against accepted and rejected samples, with each
 * sample as the assertion message so a failure names it.
 */
package evtetro.dcloud.io.jiexiaoer;

import static evtetro.dcloud.io.jiexiaoer.utils.ValidateUtils.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ValidateUtilsTest {

    @Test
    public void phone() {
        for (String p : new String[]{"13012345678", "14712345678", "15912345678", "16612345678", "17012345678", "18912345678", "19912345678"})
            assertTrue(p, validataPhoneNUm(p));
        // Rejects a number starting with 12, numbers of 10 and 12 digits, one with a letter, and
        // null.
        for (String p : new String[]{"12012345678", "1381234567", "138123456789", "1381234567a", null})
            assertFalse(p, validataPhoneNUm(p));
    }

    @Test
    public void password() {
        for (String p : new String[]{"abc123", "Ab1!@#$%*_", "123456789012345678"})
            assertTrue(p, validatePassword(p));
        // Lengths 5 and 19 fall just outside the accepted samples of 6 and 18; the space, hyphen
        // and ampersand samples show those characters are refused.
        for (String p : new String[]{"abc12", "1234567890123456789", "abc 123", "abc-123", "abc123&"})
            assertFalse(p, validatePassword(p));
    }

    @Test
    public void userName() {
        // Lengths 2 and 12 pass while 1 and 13 fail, and Chinese characters and underscores are
        // accepted.
        for (String n : new String[]{"ab", "张三", "a_1", "abcdefghijkl"})
            assertTrue(n, validateUserName(n));
        for (String n : new String[]{"a", "abcdefghijklm", "ab-c", "a b"})
            assertFalse(n, validateUserName(n));
    }
}
