/*
 * Binds the detail response for one lending platform, wrapped in a single info object rather than
 * a paged list. The inner class holds display text, integer ranges and averages, and rate bounds
 * as doubles.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

/**
 * 钱包平台详情信息实例
 */
public class PlatformDetailPOJO {

    /**
     * info : {"platformId":"e7ffb7dc-9d30-4b08-81e7-aecea71232a","logo":"logo","platformName":"平台名称","loanNumStart":0,"loanNumEnd":0,"averageLoan":1000,"averageCollection":1000,"rateStart":0,"rateEnd":0,"successRate":0,"creditPeriodStart":1,"creditPeriodEnd":12,"openType":1,"averageComplexity":0,"applyNum":10,"slogan":"口号","informations":"器询情况","conditions":"借款条件","checkDeclare":"审核要点","repaymentType":"还款方式","introduction":"平台介绍","grantTime":0,"toPlatformUrl":"http://xxx"}
     */

    public InfoBean info;

    public static class InfoBean {
        /**
         * platformId : e7ffb7dc-9d30-4b08-81e7-aecea71232a
         * logo : logo
         * platformName : 平台名称
         * loanNumStart : 0
         * loanNumEnd : 0
         * averageLoan : 1000
         * averageCollection : 1000
         * rateStart : 0
         * rateEnd : 0
         * successRate : 0
         * creditPeriodStart : 1
         * creditPeriodEnd : 12
         * openType : 1
         * averageComplexity : 0
         * applyNum : 10
         * slogan : 口号
         * informations : 器询情况
         * conditions : 借款条件
         * checkDeclare : 审核要点
         * repaymentType : 还款方式
         * introduction : 平台介绍
         * grantTime : 0
         * toPlatformUrl : http://xxx
         */

        public String platformId;
        public String logo;
        public String platformName;
        /**
         * loanNumStart and loanNumEnd form a range; the sample has both at 0.
         */
        public int loanNumStart;
        public int loanNumEnd;
        public int averageLoan;
        public int averageCollection;
        /**
         * Rates are doubles so fractional values can bind, while the other range fields are ints.
         */
        public double rateStart;
        public double rateEnd;
        /**
         * Declared Object so a value of any type the response sends can be held; callers must
         * check its runtime type before treating it as a number.
         */
        public Object successRate;
        public int creditPeriodStart;
        public int creditPeriodEnd;
        public int openType;
        public int averageComplexity;
        public int applyNum;
        public String slogan;
        public String informations;
        public String conditions;
        public String checkDeclare;
        public String repaymentType;
        public String introduction;
        /**
         * An int here, while PlatFormPOJO types grantTime as Object. An int cannot hold null, so
         * an absent value and zero look the same here.
         */
        public int grantTime;
        public String toPlatformUrl;
    }
}
