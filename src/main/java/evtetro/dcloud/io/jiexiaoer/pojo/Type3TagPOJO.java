/*
 * Binds a response holding a list of tags, each with a name, an id and a tagCode. tagCode is a
 * String even though the sample value is numeric, so compare it as text.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

import java.util.List;

public class Type3TagPOJO {

    /**
     * tags : [{"tagName":"安逸借","tagId":"97dbffb8-c504-445a-a942-e2aa3fb6ce6f","tagCode":"1"}]
     */

    public List<TagsBean> tags;

    public static class TagsBean {
        /**
         * tagName : 安逸借
         * tagId : 97dbffb8-c504-445a-a942-e2aa3fb6ce6f
         * tagCode : 1
         */

        public String tagName;
        public String tagId;
        public String tagCode;
    }
}
