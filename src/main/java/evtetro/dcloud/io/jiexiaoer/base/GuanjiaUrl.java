/*
 * Addresses of the tally endpoints, each written out in full with GUANJIA_HOST's text as its
 * prefix rather than built from it.
 */
package evtetro.dcloud.io.jiexiaoer.base;

public class GuanjiaUrl {

    /**
     * ADD_JI and ACCOUNT_LIST_CHANGE below hold the identical address.
     */
    public static final String GUANJIA_HOST = "http://203.0.113.10:8081/tally";
    //添加记账记录
    public static final String ADD_JI="http://203.0.113.10:8081/tally/tally/";
    //记账首页
    public static final String HOME="http://203.0.113.10:8081/tally/tally/page/";
    //记账改动记录
    public static final String ACCOUNT_LIST_CHANGE = "http://203.0.113.10:8081/tally/tally/";
    //记账添加记录
    public static final String ACCOUNT_LIST = "http://203.0.113.10:8081/tally/tally/user/page/";
    //记账支出收入类别
    public static final String ACCOUNT_LIST_TYPE = "http://203.0.113.10:8081/tally/tally/type/page/";
}
