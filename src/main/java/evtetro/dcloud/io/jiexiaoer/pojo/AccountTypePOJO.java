/*
 * Binds a response listing tally types, each with a display name, an identifier and an isShow
 * integer flag, with field names matching the sample keys.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

public class AccountTypePOJO {

    /**
     * infos : [{"tallyName":"我的","tallyTypeId":"aa9b9180-5d62-4b87-9ed0-1389de272c81","isShow":1}]
     */

    public List<InfosBean> infos;

    public static class InfosBean {
        /**
         * tallyName : 我的
         * tallyTypeId : aa9b9180-5d62-4b87-9ed0-1389de272c81
         * isShow : 1
         */

        public String tallyName;
        public String tallyTypeId;
        public int isShow;
    }
}
