package evtetro.dcloud.io.jiexiaoer.pojo;

import java.io.Serializable;

/**
 * 用户存储文件
 */
public class UserInfoBean implements Serializable {
    /**
     * info : {"userId":"c74cb382-e546-4be5-889b-be6eb1caf0e5","userName":"","phone":"","avatar":"111","realName":"","email":"","idCard":"","isVerified":false}
     * userDetails : {"detailsId":"0b3cb47f-d14c-49c5-8ec7-f514a6579aa7","occupation":"gg","monthlyIncome":"1w+","fund":"whhh","socialSecurity":"xxn","academic":"yymm","companyType":"llm","workingTime":"8p","isMarried":"bbn","incomeForm":"xf"}
     * property : {"propertyId":"d0e79b79-f249-410e-a025-168e7c290fe5","credit":"111","hasCreditCard":"bb","house":"2s","car":"hxhj","hasSuccessLoan":"xg"}
     * walletInfo : {"walletMoney":0,"applyMoney":0}
     */
    //info对应的对象
    public InfoBean info;
    //userDetails对应的对象
    public UserDetailsBean userDetails;
    //property对应的对象
    public PropertyBean property;
    //钱包信息对应的对象
    public WalletInfoBean walletInfo;

    public WalletInfoBean getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletInfoBean walletInfo) {
        this.walletInfo = walletInfo;
    }

    public PropertyBean getProperty() {
        return property;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    public UserDetailsBean getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetailsBean userDetails) {
        this.userDetails = userDetails;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean implements Serializable {
        /**
         * userId : c74cb382-e546-4be5-889b-be6eb1caf0e5
         * userName :
         * phone :
         * avatar : 111
         * realName :
         * email :
         * idCard :
         * isVerified : false
         */

        public String userId;
        public String userName;
        public String phone;
        public String avatar;
        public String realName;
        public String email;
        public String idCard;//身份证
        /**
         * Defaults to false when the field is missing.
         */
        public boolean isVerified;//是否验证

    }

    public static class UserDetailsBean implements Serializable {
        /**
         * detailsId : 0b3cb47f-d14c-49c5-8ec7-f514a6579aa7
         * occupation : gg
         * monthlyIncome : 1w+
         * fund : whhh
         * socialSecurity : xxn
         * academic : yymm
         * companyType : llm
         * workingTime : 8p
         * isMarried : bbn
         * incomeForm : xf
         */

        public String detailsId;
        public String occupation;//职业
        public String monthlyIncome;//月收入
        public String fund;//公积金
        public String socialSecurity;//社保
        public String academic;//学历
        public String companyType;//公司性质
        public String workingTime;//工作时长
        public String isMarried;//是否结婚
        public String incomeForm;//收入形式

    }

    /**
     * All answers are Strings.
     */
    public static class PropertyBean implements Serializable {
        /**
         * propertyId : d0e79b79-f249-410e-a025-168e7c290fe5
         * credit : 111
         * hasCreditCard : bb
         * house : 2s
         * car : hxhj
         * hasSuccessLoan : xg
         */
        public String propertyId;//资产id
        public String credit;//信用分
        public String hasCreditCard;//是否有信用卡
        public String house;//房产
        public String car;//车
        public String hasSuccessLoan;//是否有成功贷款
    }

    public static class WalletInfoBean implements Serializable {
        /**
         * walletMoney : 0
         * applyMoney : 0
         */

        public double walletMoney;//钱包余额
        public int applyMoney;//提现金额
    }
}
