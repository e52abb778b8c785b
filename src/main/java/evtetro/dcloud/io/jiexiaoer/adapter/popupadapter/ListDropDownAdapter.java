/*
 * Shows the same dropdown rows and highlighting as GirdDropDownAdapter under a separate type,
 * adding nothing to its parent.
 */
package evtetro.dcloud.io.jiexiaoer.adapter.popupadapter;

import android.content.Context;

import java.util.List;

/**
 * 与GirdDropDownAdapter相同的下拉列表
 */
public class ListDropDownAdapter extends GirdDropDownAdapter {

    public ListDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
