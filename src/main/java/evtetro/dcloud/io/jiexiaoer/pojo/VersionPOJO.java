/*
 * Binds a version-check response wrapped in a single info object holding the app version id, OS
 * name, version string, update address and two status values.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

/**
 * 版本信息实例
 */
public class VersionPOJO {

    /**
     * info : {"appVersionId":"c738b6ca-a696-4880-aa2a-038641aab253","os":"Android","version":"1.1","updateUrl":"http://www.baidu.com","updateStatus":1,"auditStatus":"1"}
     */

    public InfoBean info;

    public static class InfoBean {
        /**
         * appVersionId : c738b6ca-a696-4880-aa2a-038641aab253
         * os : Android
         * version : 1.1
         * updateUrl : http://www.baidu.com
         * updateStatus : 1
         * auditStatus : 1
         */

        public String appVersionId;
        public String os;
        public String version;
        public String updateUrl;
        /**
         * updateStatus is an int, but auditStatus is a String (quoted in the sample too), so the
         * two status codes are compared in different ways.
         */
        public int updateStatus;//更新状况
        public String auditStatus;//审核状况
    }
}
