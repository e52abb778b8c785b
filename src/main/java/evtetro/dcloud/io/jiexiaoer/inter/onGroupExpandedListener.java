/*
 * Callback interface that receives the position of the group that was expanded.
 */
package evtetro.dcloud.io.jiexiaoer.inter;

/**
 * 分组展开监听
 */
public interface onGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
