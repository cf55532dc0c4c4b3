/*
 * One page of the week pager. newInstance puts the page number and its week offset from page 364
 * into the arguments, and onCreate reads them back. onCreateView inflates the week layout, puts
 * its bar container and date view into SportsData's static fields, and tells the host activity
 * which week is shown.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovio.R;

public class SportsWeekdataFragment extends Fragment {

    private int pageNum;
    /**
     * Static, so it only holds the page of the last newInstance call; each fragment keeps its own
     * copy in its arguments.
     */
    private static int pageArg;
    private WeekSelectListener weekListener;
    private View rootView;
    private int weekOffset=0;

    public static SportsWeekdataFragment newInstance(int page) {
        pageArg = page;
        com.jalrarel.util.Logger.log("SportsWeekdataFragment", "dbg>>>newInstance--加载第" + page + "个页面");

        SportsWeekdataFragment fragment = new SportsWeekdataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num", pageArg);
        // Page 364 is the current week: page 364 gives 0 and page 362 gives -2.
        bundle.putInt("week", pageArg - 364);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement WeekSelectListener.
        weekListener = (WeekSelectListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the page defaults to 364 but the offset defaults to -1.
        pageNum = getArguments() != null ? getArguments().getInt("num") : 364;
        com.jalrarel.util.Logger.log("SportsWeekdataFragment", "dbg>>>onCreate>>>>创建第" + pageNum + "个页面");
        weekOffset = getArguments() != null ? getArguments().getInt("week") : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        com.jalrarel.util.Logger.log("SportsWeekdataFragment", "onCreateView");
        rootView = inflater.inflate(R.layout.sports_weekdata_fragment, container, false);

        // Every new view overwrites these statics, so they point at the most recently inflated
        // page, which can be a neighbouring page the pager builds off screen.
        SportsData.weekBarView = (LinearLayout) rootView
                .findViewById(R.id.weekbarview);
        SportsData.todayDateView = (TextView) rootView
                .findViewById(R.id.btnTodayDate);

       weekListener.onWeekSelected(weekOffset);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }
   
}
