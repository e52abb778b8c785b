package evtetro.dcloud.io.jiexiaoer.inter;

/**
 * 条目点击监听
 */
public interface OnMyItemClickListener {
}
