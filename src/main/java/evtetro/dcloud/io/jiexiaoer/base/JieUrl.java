/*
 * Addresses of the app's main server endpoints for accounts, SMS codes, advice, platforms, news,
 * loans, daily check-in and banners, kept as plain constants that callers pass to the HTTP layer;
 * CommentFragment, for instance, posts to SUBMIT_ADVICE and pages through NEWS_LIST. Several are
 * prefixes for a value the caller appends: NEWS_DETAIL ends in a newsId= query parameter,
 * PLATFORM_DETAIL and the page/ addresses end in a slash, and BANNER already fixes page 1 and ends
 * in ? so further query text can follow.
 */
package evtetro.dcloud.io.jiexiaoer.base;

public class JieUrl {

    /**
     * Every address below repeats this text literally instead of concatenating HOST, so moving the
     * server means editing each string.
     */
    public static final String HOST = "http://203.0.113.10:8081";
    public static final String TYPE3_TAG = "http://203.0.113.10:8081/ejtx/tag/tags";
    //版本控制
    public static final String VERSION_CONTROL = "http://203.0.113.10:8081/ejtx/app/version";

    //查看该手机号是否已被注册
    public static final String PHONE_EXISTED="http://203.0.113.10:8081/ejtx/user/phone/existed";

    //消息详情的h5页面
    public static final String NEWS_DETAIL="http://203.0.113.10:8081/web/h5/news-detail.html?newsId=";

    //登陆
    public static final String LOGIN_IN="http://203.0.113.10:8081/ejtx/user/login";
    //注册
    public static final String REGISTER="http://203.0.113.10:8081/ejtx/user/register";
    //提交意见
    public static final String SUBMIT_ADVICE="http://203.0.113.10:8081/ejtx/advice";
    //修改密码
    public static final String CHANGE_PASSWORD="http://203.0.113.10:8081/ejtx/user/password";
    //退出登陆
    public static final String LOGIN_QUIT="http://203.0.113.10:8081/ejtx/user/logout";
    //更新用户信息
    public static final String USER="http://203.0.113.10:8081/ejtx/user";
    //获取获取验证码
    public static final String SMS="http://203.0.113.10:8081/ejtx/sms";
    //修改密码
    public static final String RESET_PASSWORD="http://203.0.113.10:8081/ejtx/user/password/reset";
    //所有平台
    public static final String PLATFORM="http://203.0.113.10:8081/ejtx/platform/page/";
    //平台的借款人数和累计放款
    public static final String PLATFORM_COUNTS="http://203.0.113.10:8081/ejtx/platform/counts";
    //平台详情
    public static final String PLATFORM_DETAIL="http://203.0.113.10:8081/ejtx/platform/";
    //消息列表
    public static final String NEWS_LIST="http://203.0.113.10:8081/ejtx/news/page/";
    //获取借钱记录
    public static final String JIE_RECORD="http://203.0.113.10:8081/ejtx/loan/record/page/";
    //借钱信息
    public static final String JIE_LOAN="http://203.0.113.10:8081/ejtx/loan";
    //签到
    public static final String SIGN_DCALENDAR="http://203.0.113.10:8081/ejtx/sign";
    //消息盒子
    public static final String MSG="http://203.0.113.10:8081/ejtx/push/msg/page/";
    //首页轮播
    public static final String BANNER="http://203.0.113.10:8081/ejtx/banner/page/1?";

}
