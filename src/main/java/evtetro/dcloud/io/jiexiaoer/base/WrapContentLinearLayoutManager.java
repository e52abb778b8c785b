/*
 * A LinearLayoutManager that adds no behaviour to the plain one it extends.
 */
package evtetro.dcloud.io.jiexiaoer.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
