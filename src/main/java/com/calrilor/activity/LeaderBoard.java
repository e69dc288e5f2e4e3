/*
 * Loads the leaderboard from API.leaderboard and lists its entries. onCreate binds the adapter to
 * leaderBoardModelList before sending the request, so the reply only has to append to that same
 * list and notify the adapter. With status 1, each element of "data" has its "Selection" object
 * read into a LeaderBoardModel. An empty result shows no_record_found, and any other status shows
 * it with the server message. Back, the up arrow and the back key all open NewDashboard and finish
 * this screen.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.LeaderBoardAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoard extends AbstractActivity {
    RecyclerView leader_board_recycler;
    Toolbar leader_board_toolbar;
    LeaderBoardAdapter mAdapter;
    TextView no_record_found;


    /**
     * The adapter holds this same list object, so rows added here appear after
     * notifyDataSetChanged. The list is never cleared, so each successful reply appends to what is
     * already there.
     */
    List<LeaderBoardModel> leaderBoardModelList = new ArrayList<>();

    @Override
    protected void onApiCallSuccess(Object responseObj, CallApi callApi) {

        // There is no method check, so any successful API reply on this screen is parsed as
        // leaderboard data.
        if (responseObj != null) {
            try {
                JSONObject jsonObject = new JSONObject(responseObj.toString());
                int status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element needs a "Selection" object with points, student_id,
                        // exam_given, name and rank. A missing key throws in the middle of the
                        // loop, and entries added before it stay in the list without a notify. For
                        // example, three elements where the second lacks "rank" leave one entry
                        // stored but not yet shown.
                        JSONObject Student = jsonArray.getJSONObject(i).getJSONObject("Selection");
                        LeaderBoardModel leaderboardmodel = new LeaderBoardModel(Student.getString("points"), Student.getString("student_id"),
                                Student.getString("exam_given"), Student.getString("name"), Student.getString("rank"));
                        leaderBoardModelList.add(leaderboardmodel);
                    }
                    // Here the no-record text keeps whatever the layout set. Only the status
                    // branch below replaces it with the server message.
                    if (leaderBoardModelList.isEmpty()){
                        no_record_found.setVisibility(View.VISIBLE);
                    }else {
                        mAdapter.notifyDataSetChanged();
                        no_record_found.setVisibility(View.GONE);
                    }

                } else {
                    // Any status other than 1 shows the server's msg in place of the list.
                    no_record_found.setVisibility(View.VISIBLE);
                    no_record_found.setText(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        leader_board_recycler = findViewById(R.id.leader_board_recycler);
        leader_board_toolbar = findViewById(R.id.leader_board_toolbar);
        no_record_found = findViewById(R.id.no_record_found);
        setSupportActionBar(leader_board_toolbar);
        enableBackAndSetTitle(R.string.title_leader_board);
        // The adapter is built once over the shared list and attached before any data exists.
        mAdapter = new LeaderBoardAdapter(leaderBoardModelList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        leader_board_recycler.setLayoutManager(mLayoutManager);
        leader_board_recycler.setItemAnimator(new DefaultItemAnimator());
        leader_board_recycler.setAdapter(mAdapter);
        CallApi leaderboardApi = new CallApi(API.leaderboard);
        processCallApi(leaderboardApi);
    }
    @Override
    public void onBackPressed() {
        // NewDashboard is opened before this screen finishes, so back always lands there rather
        // than on the screen that opened the leaderboard.
        startActivity(new Intent(getApplicationContext(), NewDashboard.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key also opens NewDashboard and finishes, and is consumed.
            startActivity(new Intent(getApplicationContext(), NewDashboard.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
