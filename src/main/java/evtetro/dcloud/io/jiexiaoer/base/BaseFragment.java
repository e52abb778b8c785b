/*
 * Lets fragments build their UI in two steps. onCreateView first calls setContentView to create
 * the root view, then initView, so initView can look up children of that root.
 */
package evtetro.dcloud.io.jiexiaoer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public abstract View setContentView();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView();
        initView();
        return view;
    }
}
