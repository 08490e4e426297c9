/*
 * Shows a user's orders in two tabs, each holding a list that stays hidden behind an empty view
 * until data arrives. onCreate wires the tabs to swap the two containers and starts two requests
 * to the same endpoint, with type "2" and type "1". requestOrderList sends each request on its own
 * background thread, parses orderNo, money and payTime from the "data" array, and hands a
 * non-empty result to vipAdapter or examAdapter on the UI thread. QuickAdapter draws each
 * OrderModel row for both lists.
 */
package com.cylelor.character.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylelor.character.R;
import com.cylelor.character.model.OrderModel;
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

public class OrderActivity extends AppCompatActivity {

    /**
     * The array order fixes the tab positions: position 0 shows mVipOrderView and position 1 shows
     * mExamOrderView. The icon arrays are read at the same indices, so they must be at least as
     * long as this array.
     */
    private final String[] mTitles = {
            "会员订单", "报名订单"
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {
            0,0
    };
    private int[] mIconSelectIds = {
            0,0
    };
    LinearLayout mVipEmptyView;
    RecyclerView mExamListView;
    RecyclerView mVipListView;
    LinearLayout mExamEmptyView;
    LinearLayout mVipOrderView;
    CommonTabLayout mTabLayout;
    LinearLayout mExamOrderView;
    QuickAdapter vipAdapter;
    QuickAdapter examAdapter;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        context = this;
        this.mVipEmptyView = findViewById(R.id.empty_view_vip);
        this.mExamEmptyView = findViewById(R.id.empty_view_exam);
        this.mVipOrderView = findViewById(R.id.login_view_viporder);
        this.mTabLayout = findViewById(R.id.tablayout_order);
        this.mExamOrderView = findViewById(R.id.register_view_examorder);

        //报名订單列表
        examAdapter = new QuickAdapter();
        LinearLayoutManager examLayoutManager = new LinearLayoutManager(this.context);
        this.mExamListView = findViewById(R.id.area_list_exam);
        this.mExamListView.setLayoutManager(examLayoutManager);
        this.mExamListView.setAdapter(examAdapter);


        //会员订单列表
        vipAdapter = new QuickAdapter();
        LinearLayoutManager vipLayoutManager = new LinearLayoutManager(this.context);
        this.mVipListView = findViewById(R.id.area_list_vip);
        this.mVipListView.setLayoutManager(vipLayoutManager);
        this.mVipListView.setAdapter(vipAdapter);

        // Builds one tab entity per title before setTabData, pairing each title with the icons at
        // the same index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 shows the exam container.
                if (position == 0){
                    mVipOrderView.setVisibility(View.VISIBLE);
                    mExamOrderView.setVisibility(View.GONE);
                }else{
                    mVipOrderView.setVisibility(View.GONE);
                    mExamOrderView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        findViewById(R.id.userorder_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The "2" request fills the vip list and the "1" request fills the exam list. Both threads
        // start back to back and can finish in either order, and each touches only its own
        // adapter.
        try{
            JSONObject object = new JSONObject();
            object.put("type","2");
            requestOrderList(object);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            JSONObject object = new JSONObject();
            object.put("type","1");
            requestOrderList(object);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new Thread. The JSON param is read again after the response arrives to
     * choose the target list.
     */
    private void requestOrderList(JSONObject param){
        new Thread(){
            @Override
            public void run() {
                try {
                    // 发送POST请求
                    String responseData = HttpManager.getInstance().post(HttpManager.API_URL + "/api/character/userRecordPage", param.toString()).string();
                    Log.d("gotoLogin","res="+responseData);
                    JSONObject json = new JSONObject(responseData);
                    // If "success" is missing, an exception is thrown, which the catch below logs.
                    boolean success = json.getBoolean("success");
                    if (success){
                        JSONArray jsonArray = json.getJSONArray("data");

                        List<OrderModel> mListDatas = new ArrayList<>();
                        // A missing orderNo, money or payTime in any element throws and discards
                        // the whole response.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            OrderModel model = new OrderModel();
                            model.setOrderNo(jsonObject.getString("orderNo"));
                            model.setMoney(jsonObject.getString("money"));
                            model.setPayTime(jsonObject.getString("payTime"));
                            mListDatas.add(model);
                        }
                        // An empty list leaves the empty view showing and the adapter unchanged.
                        if (mListDatas.size() > 0){
                            // getInt converts the stored string "2" to 2. Any other type goes to
                            // the exam list.
                            int type = param.getInt("type");
                            if (type == 2){
                                // Adapter and view changes are moved to the main thread with
                                // runOnUiThread. mListDatas is not changed after this point.
                                OrderActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVipEmptyView.setVisibility(View.GONE);
                                        vipAdapter.submitList(mListDatas);
                                    }
                                });
                            }else{
                                OrderActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mExamEmptyView.setVisibility(View.GONE);
                                        examAdapter.submitList(mListDatas);
                                    }
                                });

                            }

                        }
                    }else{
                        // When success is false, the server's "msg" is shown. If that key is
                        // missing, the exception is logged instead.
                        SysContent.showToast(getApplicationContext(), json.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("gotoLogin","ee-error="+e.getMessage());
                }
            }
        }.start();
    }


    public class QuickAdapter extends BaseQuickAdapter<OrderModel, QuickViewHolder>{
        // 在 onBindViewHolder 中"绑定" 数据
        @Override
        protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, OrderModel item) {
            // The money text gets a fullwidth yuan sign in front of it.
            holder.setText(R.id.name,item.getOrderNo())
                    .setText(R.id.money,"￥"+item.getMoney())
                    .setText(R.id.time,item.getPayTime());
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            // Each row is inflated from listitem_record, whose name, money and time views are
            // filled in onBindViewHolder.
            return  new QuickViewHolder(R.layout.listitem_record, parent);
        }
    }
}
