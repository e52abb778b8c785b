/*
 * Binds one page of lending platforms: paging counters plus, per platform, the id, logo, name,
 * slogan, target address and several integer ranges and codes. Item field names match the sample
 * JSON keys, including the spelling nPlantform. If binding is by name, renaming a field stops it
 * matching its key.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

/**
 * 平台列表实例
 */
public class PlatFormPOJO {

    /**
     * infos : [{"platformId":"e7ffb7dc-9d30-4b08-81e7-aecea71232a3","grantTime":null,"logo":"logo.png","platformName":"测试平台","slogan":"暂无简介","evaluation":0,"toPlatformUrl":"url","creditPeriodStart":1,"creditPeriodEnd":12,"loanNumEnd":90,"nPlantform":4,"openType":1},{"platformId":"327a44c9-72a9-474d-a6cc-f8bb9cc6c172","grantTime":null,"logo":"logo.png","platformName":"测试平台","slogan":"暂无简介","evaluation":0,"toPlatformUrl":"url","creditPeriodStart":1,"creditPeriodEnd":12,"loanNumEnd":90,"nPlantform":2,"openType":1},{"platformId":"e4a67a56-3703-4fb7-ba15-89e41625ea22","grantTime":null,"logo":"logo.png","platformName":"测试平台","slogan":"暂无简介","evaluation":0,"toPlatformUrl":"url","creditPeriodStart":1,"creditPeriodEnd":12,"loanNumEnd":90,"nPlantform":1,"openType":1},{"platformId":"bdca4823-da6b-4f5c-87a9-848c41b8a722","grantTime":null,"logo":"logo.png","platformName":"测试平台","slogan":"暂无简介","evaluation":0,"toPlatformUrl":"url","creditPeriodStart":1,"creditPeriodEnd":12,"loanNumEnd":90,"nPlantform":5,"openType":1}]
     * pageIndex : 1
     * pageSize : 8
     * totalCount : 4
     */

    public int pageIndex;
    public int pageSize;
    public int totalCount;
    public List<InfosBean> infos;

    public static class InfosBean {
        /**
         * platformId : e7ffb7dc-9d30-4b08-81e7-aecea71232a3
         * grantTime : null
         * logo : logo.png
         * platformName : 测试平台
         * slogan : 暂无简介
         * evaluation : 0
         * toPlatformUrl : url
         * creditPeriodStart : 1
         * creditPeriodEnd : 12
         * loanNumEnd : 90
         * nPlantform : 4
         * openType : 1
         */

        public String platformId;
        /**
         * Declared Object because the sample value is null, so no concrete type is fixed.
         * PlatformDetailPOJO declares grantTime as int, so this field's values do not carry over
         * directly between the two classes.
         */
        public Object grantTime;
        public String logo;
        public String platformName;
        public String slogan;
        public int evaluation;
        public String toPlatformUrl;
        /**
         * creditPeriodStart and creditPeriodEnd bound a range, 1 to 12 in the sample; nothing here
         * checks that start does not exceed end.
         */
        public int creditPeriodStart;
        public int creditPeriodEnd;
        /**
         * Only the upper bound is present here; PlatformDetailPOJO also carries loanNumStart.
         */
        public int loanNumEnd;
        public int nPlantform;
        public int openType;
    }
}
