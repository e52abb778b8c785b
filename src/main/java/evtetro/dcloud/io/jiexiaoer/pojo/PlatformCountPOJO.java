/*
 * Holds six integer counters for a platform summary. Each counter is a public field and also has a
 * getter and setter pair that read and write that same field.
 */
package evtetro.dcloud.io.jiexiaoer.pojo;

/**
 * 平台在库统计数量实例
 */
public class PlatformCountPOJO {
    /**
     * Counters default to 0 until they are set, so a missing value and a real zero look the same.
     */
    public int notApply;
    public int apply;
    public int loadMoneny;
    public int newPlatform;
    public int platformCount;
    public int commend;

    public int getNotApply() {
        return notApply;
    }

    public void setNotApply(int notApply) {
        this.notApply = notApply;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public int getNewPlatform() {
        return newPlatform;
    }

    public void setNewPlatform(int newPlatform) {
        this.newPlatform = newPlatform;
    }

    public int getLoadMoneny() {
        return loadMoneny;
    }

    public void setLoadMoneny(int loadMoneny) {
        this.loadMoneny = loadMoneny;
    }

    public int getPlatformCount() {
        return platformCount;
    }

    public void setPlatformCount(int platformCount) {
        this.platformCount = platformCount;
    }

    public int getCommend() {
        return commend;
    }

    public void setCommend(int commend) {
        this.commend = commend;
    }
}
