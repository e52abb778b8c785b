/*
 * Static checks of user names, passwords and phone numbers, each returning whether the whole
 * string matches one regex; only the phone check accepts null, returning false.
 */
package evtetro.dcloud.io.jiexiaoer.utils;

/**
 * 验证管理类
 *
 */
public class ValidateUtils {

    /**
     * 用户名验证(特殊符号除外_)
     *
     * @param username 需要验证的用户名
     * @return 如果是2到12位的字母、数字、下划线或汉字返回true
     */
    public static boolean validateUserName(String username) {
        boolean isValid = false;

        String regex = "^[a-zA-Z0-9_\\u4e00-\\u9fa5_]{2,12}";
        // matches needs a full-string match, so "ab" passes and "a" fails.
        isValid =username.matches(regex);
        return isValid;
    }

    /**
     * 6到18位的字母、数字以及可以包含的特殊字符
     *
     * @param password 需要验证的密码
     * @return 如果是符合的密码返回true
     */
    public static boolean validatePassword(String password) {
        boolean isValid = false;
      String regex = "[a-zA-Z0-9!@#$%*_]{6,18}$";
     // A null password throws NullPointerException; "abc12" fails at five characters.
     isValid = password.matches(regex);
        return isValid;
    }

    /**
     * 验证输入的手机号码是否正确
     *
     * @param phoheNum 需要验证的手机号码
     * @return 如果是符合的手机号码返回true
     */
    public static boolean validataPhoneNUm(String phoheNum) {
        boolean isValid = false;
        if (phoheNum != null) {
            // Eleven digits: 1, a digit 3-9, then nine more, e.g. 13800000000.
            String regex = "^1[3-9][0-9]\\d{8}$";
            isValid= phoheNum.matches(regex);
        }
        return isValid;
    }

}
