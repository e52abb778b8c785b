/*
 * Holds one page of loan records from a server response: paging counters plus, per record,
 * platform identifiers and display data, the amount, a credit period and the user id.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

public class LoanListPOJO {

    /**
     * infos : [{"platformId":"","loanRecordId":"qian111","createTime":"","platformLogo":"","platformName":"","loanAmount":1000,"creditPeriod":1,"userId":"dnvdsbvj","toPlatformUrl":""}]
     * pageIndex : 1
     * pageSize : 8
     * totalCount : 1
     */

    public int pageIndex;
    public int pageSize;
    public int totalCount;
    public List<InfosBean> infos;

    public static class InfosBean {
        /**
         * platformId :
         * loanRecordId : qian111
         * createTime :
         * platformLogo :
         * platformName :
         * loanAmount : 1000
         * creditPeriod : 1
         * userId : dnvdsbvj
         * toPlatformUrl :
         */

        public String platformId;
        public String loanRecordId;
        public String createTime;
        public String platformLogo;
        public String platformName;
        /**
         * An int, so amounts are whole numbers here (1000 in the sample). createTime is a String,
         * not a long as in MsgPOJO.
         */
        public int loanAmount;
        public int creditPeriod;
        public String userId;
        public String toPlatformUrl;
    }
}
