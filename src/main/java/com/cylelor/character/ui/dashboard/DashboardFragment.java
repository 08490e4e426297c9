/*
 * Shows three ranking lists (sign-in, wealth and score) on one screen, with a tab bar that makes
 * exactly one of their containers visible. Each list is filled by its own background thread, which
 * posts a JSON body to a server endpoint, turns the returned rows into RankModel objects and hands
 * them to that list's adapter on the UI thread. The chosen tab is kept in the static
 * SysContent.currentTabSelect, and onViewCreated reapplies it when the view is rebuilt. Only the
 * score list is paged: its two buttons ask for the next or previous page relative to pageNo, and
 * pageNo changes only once an answer arrives.
 */
package com.cylelor.character.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylelor.character.R;
import com.cylelor.character.databinding.FragmentDashboardBinding;
import com.cylelor.character.model.RankModel;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SysContent;
import com.cylelor.tool.TabEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {

    private FragmentDashboardBinding binding;
    /**
     * Containers for the sign-in, wealth and score lists; tab index 0, 1 and 2 picks which one is
     * VISIBLE, and the other two are GONE.
     */
    LinearLayout mSignView, mMoneyView, mScoreView;
    CommonTabLayout mTabLayout;
    QuickAdapterMoney quickAdapterMoney;
    QuickAdapterScore quickAdapterScore;
    QuickAdapterSign quickAdapterSign;
    RecyclerView mListViewMoney, mListViewScore, mListViewSign;
    /**
     * Tab titles in index order; the loop in onCreateView reads mIconSelectIds and
     * mIconUnselectIds by the same index, so all three arrays must stay the same length.
     */
    private final String[] mTitles = {"签到榜", "财富榜", "成绩榜"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {0, 0, 0};
    private int[] mIconSelectIds = {0, 0, 0};
    private Context context;
    private TextView rqView, scoreBackView, scoreFrontView;
    /**
     * Score page currently displayed, where 0 is the first page. It only changes after a non-empty
     * response arrives, never when a button is clicked, and then to the page that response holds.
     */
    private int pageNo = 0;
    /**
     * Holds the first ten characters of startRq from the score page shown last; it is written and
     * displayed in rqView but read nowhere else.
     */
    private String currentRq = "";

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider(this), so the same instance is
        // returned when the view is rebuilt while the fragment lives.
        DashboardViewModel dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);

        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        final TextView textView = binding.textDashboard;
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so a later update cannot reach a stale TextView.
        dashboardViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);

        // Kept in a field because the request threads use it for their toasts.
        context = requireContext();
        mTabLayout = root.findViewById(R.id.tablayout_rank);
        mSignView = root.findViewById(R.id.login_view_sign);
        mMoneyView = root.findViewById(R.id.register_view_money);
        mScoreView = root.findViewById(R.id.register_view_score);
        rqView = root.findViewById(R.id.examscore_currentrq);
        scoreBackView = root.findViewById(R.id.examscore_back);
        scoreFrontView = root.findViewById(R.id.examscore_front);

        // All three lists get their own adapter and LinearLayoutManager, since a layout manager
        // can only be attached to one RecyclerView.
        quickAdapterMoney = new QuickAdapterMoney();
        LinearLayoutManager linearLayoutMoney = new LinearLayoutManager(context);
        mListViewMoney = root.findViewById(R.id.area_list_money);
        mListViewMoney.setLayoutManager(linearLayoutMoney);
        mListViewMoney.setAdapter(quickAdapterMoney);

        quickAdapterScore = new QuickAdapterScore();
        LinearLayoutManager linearLayoutScore = new LinearLayoutManager(context);
        mListViewScore = root.findViewById(R.id.area_list_score);
        mListViewScore.setLayoutManager(linearLayoutScore);
        mListViewScore.setAdapter(quickAdapterScore);

        quickAdapterSign = new QuickAdapterSign();
        LinearLayoutManager linearLayoutSign = new LinearLayoutManager(context);
        mListViewSign = root.findViewById(R.id.area_list_sign);
        mListViewSign.setLayoutManager(linearLayoutSign);
        mListViewSign.setAdapter(quickAdapterSign);

        //初始化导航: the list outlives a rebuilt view, so it is filled afresh
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        // Any position other than 0 or 1 falls to the last branch, so the score container is the
        // default.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored in a static field rather than on the fragment, so it survives the view
                // being rebuilt and is read back in onViewCreated.
                SysContent.currentTabSelect = position;
                if (position == 0) {
                    mSignView.setVisibility(View.VISIBLE);
                    mMoneyView.setVisibility(View.GONE);
                    mScoreView.setVisibility(View.GONE);
                } else if (position == 1) {
                    mSignView.setVisibility(View.GONE);
                    mMoneyView.setVisibility(View.VISIBLE);
                    mScoreView.setVisibility(View.GONE);
                } else {
                    mSignView.setVisibility(View.GONE);
                    mMoneyView.setVisibility(View.GONE);
                    mScoreView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The three requests each start their own thread, so their answers can arrive in any
        // order; these catch blocks only cover building the parameters and starting the thread,
        // while network and parsing errors are caught inside each thread.
        try {
            requestSignList(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            requestMoneyList(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject param = new JSONObject();
            // The first score request always asks for page 0.
            param.put("pageNo", pageNo);
            requestScoreList(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        scoreBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject param = new JSONObject();
                    // Asks for the page after the one shown; for example, with page 2 shown this
                    // sends pageNo 3, and pageNo stays 2 until that answer arrives, so several
                    // quick taps all ask for page 3.
                    param.put("pageNo", pageNo + 1);
                    requestScoreList(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        scoreFrontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject param = new JSONObject();
                    // Asks for the page before the one shown; with page 2 shown this sends pageNo
                    // 1.
                    param.put("pageNo", pageNo - 1);
                    requestScoreList(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return root;
    }

    /**
     * Runs after onCreateView returns; it selects the stored tab and sets the container visibility
     * itself, using the same three-way split as onTabSelect.
     */
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        mTabLayout.setCurrentTab(SysContent.currentTabSelect);
        if(SysContent.currentTabSelect == 0){
            mSignView.setVisibility(View.VISIBLE);
            mMoneyView.setVisibility(View.GONE);
            mScoreView.setVisibility(View.GONE);
        }else if(SysContent.currentTabSelect == 1){
            mSignView.setVisibility(View.GONE);
            mMoneyView.setVisibility(View.VISIBLE);
            mScoreView.setVisibility(View.GONE);
        }else{
            mSignView.setVisibility(View.GONE);
            mMoneyView.setVisibility(View.GONE);
            mScoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects a response of the form success, data with a list and startRq, or msg on failure;
     * each list item must carry name, score and status, and a missing key throws into the catch
     * below.
     */
    private void requestScoreList(final JSONObject param){
        Thread thread = new Thread() {
            public void run() {
                try {
                    String url = HttpManager.API_URL + "/api/character/examRanking";
                    String res = HttpManager.getInstance().post(url, param.toString()).string();
                    Log.d("examRanking", "res=" + res);
                    JSONObject responseJson = new JSONObject(res);
                    boolean success = responseJson.getBoolean("success");
                    if (success) {
                        JSONObject json = responseJson.getJSONObject("data");
                        JSONArray jsonArray = json.getJSONArray("list");
                        // startRq is used below as a text of at least ten characters.
                        String rq = json.getString("startRq");
                        List<RankModel> mListDatas = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            RankModel model = new RankModel();
                            model.setName(o.getString("name"));
                            model.setScore(o.getString("score"));
                            model.setStatus(o.getInt("status"));
                            mListDatas.add(model);
                        }
                        // An empty page changes nothing: the old rows, pageNo and both buttons
                        // stay as they were, so asking past the last page leaves the current page
                        // on screen.
                        if (mListDatas.size() > 0) {
                            // getActivity() is read only when the answer arrives; if the fragment
                            // is no longer attached it returns null, the exception is caught below
                            // and the rows are dropped.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    quickAdapterScore.submitList(mListDatas);
                                    currentRq = rq.substring(0, 10);
                                    rqView.setText(currentRq);
                                    // The page this response answers, so quick taps with
                                    // answers still pending cannot move pageNo off the shown page.
                                    pageNo = param.optInt("pageNo");
                                    // The front button is hidden on page 0, while the back button
                                    // is shown again after any non-empty page, undoing the hiding
                                    // done on failure.
                                    if(pageNo == 0) {
                                       scoreFrontView.setVisibility(View.INVISIBLE);
                                    }else{
                                        scoreFrontView.setVisibility(View.VISIBLE);
                                    }
                                    scoreBackView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        // On failure the server's msg is shown and the back button hidden, which
                        // stops further forward paging until a later successful page shows it
                        // again.
                        SysContent.showToast(context, responseJson.getString("msg"));
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                scoreBackView.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any error, whether from the network, JSON parsing or a missing key, only
                    // gets logged, and the list keeps what it showed before.
                    e.printStackTrace();
                    Log.d("gotoLogin", "ee-error=" + e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Unlike the score request, data here is the row array itself, with no paging and no date;
     * each row needs name, money and status.
     */
    private void requestMoneyList(final JSONObject param){
        Thread thread = new Thread() {
            public void run() {
                try {
                    String url = HttpManager.API_URL + "/api/character/richesRanking";
                    String res = HttpManager.getInstance().post(url, param.toString()).string();
                    Log.d("requestMoneyList", "res=" + res);
                    JSONObject responseJson = new JSONObject(res);
                    boolean success = responseJson.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = responseJson.getJSONArray("data");
                        List<RankModel> mListDatas = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            RankModel model = new RankModel();
                            model.setName(o.getString("name"));
                            model.setMoney(o.getString("money"));
                            model.setStatus(o.getInt("status"));
                            mListDatas.add(model);
                        }
                        // An empty array keeps the rows already shown instead of clearing the
                        // list.
                        if (mListDatas.size() > 0) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    quickAdapterMoney.submitList(mListDatas);
                                }
                            });
                        }
                    } else {
                        SysContent.showToast(context, responseJson.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("gotoLogin", "ee-error=" + e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Same flow as requestMoneyList, except that each row carries signScore instead of money.
     */
    private void requestSignList(final JSONObject param){
        Thread thread = new Thread() {
            public void run() {
                try {
                    String url = HttpManager.API_URL + "/api/character/signRanking";
                    String res = HttpManager.getInstance().post(url, param.toString()).string();
                    Log.d("requestSignList", "res=" + res);
                    JSONObject responseJson = new JSONObject(res);
                    boolean success = responseJson.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = responseJson.getJSONArray("data");
                        List<RankModel> mListDatas = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            RankModel model = new RankModel();
                            model.setName(o.getString("name"));
                            model.setSignScore(o.getString("signScore"));
                            model.setStatus(o.getInt("status"));
                            mListDatas.add(model);
                        }
                        if (mListDatas.size() > 0) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    quickAdapterSign.submitList(mListDatas);
                                }
                            });
                        }
                    } else {
                        SysContent.showToast(context, responseJson.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("gotoLogin", "ee-error=" + e.getMessage());
                }
            }
        };
        thread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so it no longer holds the destroyed view tree; the view fields are
        // assigned afresh in the next onCreateView.
        binding = null;
    }

    /**
     * Wealth row: money with the "金币" suffix goes into the money slot, and a status of 1 shows
     * "恭喜" in the time slot.
     */
    public class QuickAdapterMoney extends BaseQuickAdapter<RankModel, QuickViewHolder> {
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, RankModel model) {
            holder.setText(R.id.name, model.getName()).setText(R.id.money, model.getMoney() + "金币");
            // The else branch clears the text because holders are recycled; without it, a reused
            // row could keep an earlier row's "恭喜".
            if (model.getStatus() == 1) {
                holder.setText(R.id.time, "恭喜");
            } else {
                holder.setText(R.id.time, "");
            }
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            // All three adapters inflate listitem_record, so the score and sign-in values also go
            // into its money view.
            return new QuickViewHolder(R.layout.listitem_record, parent);
        }
    }

    /**
     * Score row: the score is shown with the "分" suffix, and the status works as in the wealth
     * row.
     */
    public class QuickAdapterScore extends BaseQuickAdapter<RankModel, QuickViewHolder> {
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, RankModel model) {
            holder.setText(R.id.name, model.getName()).setText(R.id.money, model.getScore() + "分");
            if (model.getStatus() == 1) {
                holder.setText(R.id.time, "恭喜");
            } else {
                holder.setText(R.id.time, "");
            }
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.listitem_record, parent);
        }
    }

    /**
     * Sign-in row. It shows signScore with no suffix; a status of 1 shows "恭喜", and any other
     * value clears the time slot.
     */
    public class QuickAdapterSign extends BaseQuickAdapter<RankModel, QuickViewHolder> {
        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, RankModel model) {
            holder.setText(R.id.name, model.getName()).setText(R.id.money, model.getSignScore());
            if (model.getStatus() == 1) {
                holder.setText(R.id.time, "恭喜");
            } else {
                holder.setText(R.id.time, "");
            }
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.listitem_record, parent);
        }
    }
}
