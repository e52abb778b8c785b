/*
 * Holds one page of news items with paging counters. Each item carries an author, picture, title,
 * id and an optional banner id, plus integer codes for type, rate, push and display.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

/**
 * 新闻实例
 */
public class NewsListPOJO {

    /**
     * infos : [{"newsAuthor":"admin","newsPicture":"http://ye.jpg","newsType":1,"newsTitle":"大神对","newsId":"1234dfhchd","newsBannerId":"","newsRate":3,"newsIsPush":1,"newsIssueTime":"2016-8-13 15:30:12","newsDisplay":0}]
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
         * newsAuthor : admin
         * newsPicture : http://ye.jpg
         * newsType : 1
         * newsTitle : 大神对
         * newsId : 1234dfhchd
         * newsBannerId :
         * newsRate : 3
         * newsIsPush : 1
         * newsIssueTime : 2016-8-13 15:30:12
         * newsDisplay : 0
         */

        public String newsAuthor;
        public String newsPicture;
        public int newsType;
        public String newsTitle;
        public String newsId;
        /**
         * Empty in the sample; a blank id is passed through as is.
         */
        public String newsBannerId;
        public int newsRate;
        public int newsIsPush;
        /**
         * Unlike the long timestamps in MsgPOJO, the issue time stays as text, and nothing here
         * parses it or checks its format.
         */
        public String newsIssueTime;
        public int newsDisplay;
    }
}
