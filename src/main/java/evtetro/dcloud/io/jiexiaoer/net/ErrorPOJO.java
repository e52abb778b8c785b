/*
 * Gson target for error bodies; callers show error.description to the user.
 */
package evtetro.dcloud.io.jiexiaoer.net;

/**
 * 接口错误信息
 */
public class ErrorPOJO {

    /**
     * error : {"description":"用户名或密码错误"}
     */
    public ErrorBean error;

    public static class ErrorBean {
        public String description;
    }
}
