/*
 * Binds one page of pushed messages: paging counters plus, per message, push and creation times,
 * an isPush integer, link, picture and title, and the users who created and last updated it.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

public class MsgPOJO {

    /**
     * infos : [{"pushTime":1469173051000,"isPush":2,"updateTime":"2016-07-26 11:17:46","linkUrl":"www.baidu.com","pushMsgId":"3cf57a6f-6ca3-4cce-8150-7417b8f19c8b","picture":"Hghg","createUser":"admin","title":"ghgg","createTime":1467787977000,"updateUser":"admin"},{"pushTime":1469170667000,"isPush":2,"updateTime":"2016-07-22 10:40:05","linkUrl":"www.baidu.com ","pushMsgId":"5dc77c4f-985a-4755-975c-5e0f97a3331d","picture":"ffff.png","createUser":"admin","title":"xxxx","createTime":1467629041000,"updateUser":"admin"},{"pushTime":1469170718000,"isPush":2,"updateTime":"2016-07-22 10:41:26","linkUrl":"www.baidu.com","pushMsgId":"80e998e9-f3b8-4972-a205-1ca576cf7659","picture":"xxx.png","createUser":"admin","title":"yyyy","createTime":1467626054000,"updateUser":"admin"},{"pushTime":1466993796000,"isPush":1,"updateTime":"2016-06-27 17:23:42","linkUrl":"www.baidu.com","pushMsgId":"813a19d6-82ae-4d32-ab35-e64dee11b94d","picture":"xsxs","createUser":"admin","title":"大撒","createTime":1465020891000,"updateUser":"admin"}]
     * pageIndex : 1
     * pageSize : 8
     * totalCount : 4
     */

    public int pageIndex;
    /**
     * In the sample, totalCount is 4, so all four messages fit on page 1 with a pageSize of 8.
     */
    public int pageSize;
    public int totalCount;
    public List<InfosBean> infos;

    public static class InfosBean {
        /**
         * pushTime : 1469173051000
         * isPush : 2
         * updateTime : 2016-07-26 11:17:46
         * linkUrl : www.baidu.com
         * pushMsgId : 3cf57a6f-6ca3-4cce-8150-7417b8f19c8b
         * picture : Hghg
         * createUser : admin
         * title : ghgg
         * createTime : 1467787977000
         * updateUser : admin
         */

        public long pushTime;
        public int isPush;
        public String updateTime;
        /**
         * Taken exactly as received; the sample includes a value with a trailing space, and no
         * trimming or checking happens here.
         */
        public String linkUrl;
        public String pushMsgId;
        public String picture;
        public String createUser;
        public String title;
        public long createTime;
        public String updateUser;
    }
}
