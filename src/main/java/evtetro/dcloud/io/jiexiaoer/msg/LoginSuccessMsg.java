/*
 * EventBus message whose login field carries a tag string that subscribers compare.
 */
package evtetro.dcloud.io.jiexiaoer.msg;

/**
 * 登录状态变化的消息:LOGIN, QUIT, JIZHANG, SIGN
 */
public class LoginSuccessMsg {

    public String login;

    public LoginSuccessMsg(String login) {
        this.login = login;
    }
}
