/*
 * Holds one page of tally records parsed from a server response: paging counters at the top, a
 * list of tally groups, and inside each group a list of per-user entries. Public field names
 * mirror the keys in the sample JSON, so a parser that binds by name can fill them. The innermost
 * entry class also has getters and setters that read and write those same public fields.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

public class AccountListPOJO {

    /**
     * infos : [{"tallyName":"","tallyUserList":[{"loanMoney":"","tallyUserId":"","tallyTime":1468289562000,"platformName":"","status":0}],"tallyTypeId":""}]
     * pageIndex : 1
     * pageSize : 8
     * totalCount : 1
     */

    public int pageIndex;
    /**
     * In the sample, pageIndex 1 and pageSize 8 come back with a totalCount of 1.
     */
    public int pageSize;
    public int totalCount;
    public List<InfosBean> infos;

    public static class InfosBean {
        /**
         * tallyName :
         * tallyUserList : [{"loanMoney":"","tallyUserId":"","tallyTime":1468289562000,"platformName":"","status":0}]
         * tallyTypeId :
         */

        public String tallyName;
        public String tallyTypeId;
        /**
         * Stays null unless the parser assigns it, so code that iterates the entries needs a null
         * check.
         */
        public List<TallyUserListBean> tallyUserList;

        public static class TallyUserListBean {
            /**
             * loanMoney :
             * tallyUserId :
             * tallyTime : 1468289562000
             * platformName :
             * status : 0
             */

            public String loanMoney;
            public String tallyUserId;
            /**
             * Kept as long because sample values such as 1468289562000 exceed the int maximum of
             * 2147483647.
             */
            public long tallyTime;
            public String platformName;
            public int status;

            public String getLoanMoney() {
                return loanMoney;
            }

            public void setLoanMoney(String loanMoney) {
                this.loanMoney = loanMoney;
            }

            public String getTallyUserId() {
                return tallyUserId;
            }

            public void setTallyUserId(String tallyUserId) {
                this.tallyUserId = tallyUserId;
            }

            public long getTallyTime() {
                return tallyTime;
            }

            public void setTallyTime(long tallyTime) {
                this.tallyTime = tallyTime;
            }

            public String getPlatformName() {
                return platformName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
