/*
 * Pairs a name string with an int icon value, using private fields reached only through getters
 * and setters, unlike the public-field response classes.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

/**
 * 首页分类和标签
 */
public class HomeTitlePOJO {
    private String main_name;
    private int main_icon;

    public String getMain_name() {
        return main_name;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public int getMain_icon() {
        return main_icon;
    }

    public void setMain_icon(int main_icon) {
        this.main_icon = main_icon;
    }
}
