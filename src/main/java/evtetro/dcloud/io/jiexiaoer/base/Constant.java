/*
 * String keys shared across screens, such as NEWS_DETAIL, the intent extra under which
 * CommentFragment passes a newsId to the news detail screen.
 */
package evtetro.dcloud.io.jiexiaoer.base;

/**
 * Each value repeats its constant's name exactly, except FIRST_OPEN, whose value is lower case, so
 * searching for a key's text finds its constant.
 */
public class Constant {

    //首次登陆
    public static final String FIRST_OPEN="first_open";
    //跳转到平台详情
    public static final String jump_platformdetail="jump_platformdetail";
    //平台类型
    public static final String platformType="platformType";
    //记账首页的平台
    public static final String JIZHANGPLATFORMID="JIZHANGPLATFORMID";
    //跳转h5页面标识
    public static final String H5="H5";
    //标签id
    public static final String tagId="tagId";

    public static final String loanNumStart="loanNumStart";
    public static final String loanNumEnd="loanNumEnd";
    //进入消息详情
    public static final String NEWS_DETAIL="NEWS_DETAIL";


    public static final String VERSION_CONTROL="VERSION_CONTROL";

    public static final String CHECK_PLATFORM = "CHECK_PLATFORM";


    public static final String sp_name="sp_name";
    public static final String sp_headIcon="sp_headIcon";
    public static final String sp_money1="sp_money1";
    public static final String sp_money2="sp_money2";




}
