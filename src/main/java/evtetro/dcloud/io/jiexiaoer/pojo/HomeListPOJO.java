/*
 * Binds a paged list of tally groups, each holding per-user tally entries. The shape matches
 * AccountListPOJO, but here each entry also carries its own tallyTypeId. Entries expose getters
 * only, with no setters, so any change has to go through the public fields directly.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

public class HomeListPOJO {

    /**
     * infos : [{"tallyName":"","tallyUserList":[{"loanMoney":"10万","tallyUserId":"24151afd-63f3-44e5-ba6e-d0dd9a29d0e6","tallyTypeId":"0b58e84b-5c04-4d04-bbf4-70200260a8d7","tallyTime":1468197878000,"platformName":"设设设","status":1},{"loanMoney":"","tallyUserId":"","tallyTime":1468289562000,"platformName":"","status":0},{"loanMoney":"10万","tallyUserId":"e13242c2-2592-420a-8fed-6a553c2e8b9c","tallyTypeId":"0b58e84b-5c04-4d04-bbf4-70200260a8d7","tallyTime":1468291120000,"platformName":"","status":0}],"tallyTypeId":"0b58e84b-5c04-4d04-bbf4-70200260a8d7"}]
     * pageIndex : 1
     * pageSize : 8
     * totalCount : 1
     */

    public int pageIndex;
    public int pageSize;
    public int totalCount;
    /**
     * In the sample, totalCount is 1 while the single group holds three entries.
     */
    public List<InfosBean> infos;

    public static class InfosBean {
        /**
         * tallyName :
         * tallyUserList : [{"loanMoney":"10万","tallyUserId":"24151afd-63f3-44e5-ba6e-d0dd9a29d0e6","tallyTypeId":"0b58e84b-5c04-4d04-bbf4-70200260a8d7","tallyTime":1468197878000,"platformName":"设设设","status":1},{"loanMoney":"","tallyUserId":"","tallyTime":1468289562000,"platformName":"","status":0},{"loanMoney":"10万","tallyUserId":"e13242c2-2592-420a-8fed-6a553c2e8b9c","tallyTypeId":"0b58e84b-5c04-4d04-bbf4-70200260a8d7","tallyTime":1468291120000,"platformName":"","status":0}]
         * tallyTypeId : 0b58e84b-5c04-4d04-bbf4-70200260a8d7
         */

        public String tallyName;
        public String tallyTypeId;
        public List<TallyUserListBean> tallyUserList;

        public static class TallyUserListBean {
            /**
             * loanMoney : 10万
             * tallyUserId : 24151afd-63f3-44e5-ba6e-d0dd9a29d0e6
             * tallyTypeId : 0b58e84b-5c04-4d04-bbf4-70200260a8d7
             * tallyTime : 1468197878000
             * platformName : 设设设
             * status : 1
             */

            public String loanMoney;
            public String tallyUserId;
            /**
             * Repeats the group's tallyTypeId per entry. An entry whose JSON lacks this key, like
             * the second one in the sample, leaves it at its default of null unless the parser
             * sets it.
             */
            public String tallyTypeId;
            /**
             * A long because values such as 1468197878000 are larger than any int can hold.
             */
            public long tallyTime;
            public String platformName;
            public int status;

            public String getLoanMoney() {
                return loanMoney;
            }

            public String getTallyUserId() {
                return tallyUserId;
            }

            public String getTallyTypeId() {
                return tallyTypeId;
            }

            public long getTallyTime() {
                return tallyTime;
            }

            public String getPlatformName() {
                return platformName;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
