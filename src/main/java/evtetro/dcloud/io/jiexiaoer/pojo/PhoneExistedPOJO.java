package evtetro.dcloud.io.jiexiaoer.pojo;

/**
 * 检查手机号是否被占用
 */
public class PhoneExistedPOJO {

    /**
     * existed : true
     */
    //是否被占用
    public boolean existed;
}
