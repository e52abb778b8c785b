/*
 * Holds one page of banner items from a server response, with paging counters and, per banner, a
 * title, image address, identifier and target address, all as plain strings.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

/**
 * banner图实例
 */
public class BannerPOJO {

    /**
     * infos : [{"title":"酷酷酷","picture":"http://27dddd.png","bannerId":"11231212","url":"http://www.baidu.com"}]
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
         * title : 酷酷酷
         * picture : http://27dddd.png
         * bannerId : 11231212
         * url : http://www.baidu.com
         */

        public String title;
        public String picture;
        public String bannerId;
        /**
         * Nothing here checks that picture or url form a usable address.
         */
        public String url;
    }
}
