/*
 * Shows the quiz title with a back button over a vertical list backed by Quizdadpter.
 */
package com.calrilor.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.adapter.Quizdadpter;

import java.util.List;

public class QuizActivity extends AppCompatActivity {
    RecyclerView recycler_view;
    ImageView iv_back;
    TextView tv_header_title;
    Quizdadpter quizdadpter;
    List<String> lst;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_list_layout);

        iv_back=findViewById(R.id.iv_back);
        tv_header_title=findViewById(R.id.tv_header_title);
        // The shared header layout gets the quiz title from a string resource.
        tv_header_title.setText(R.string.title_quiz);

        // Back only finishes this screen.
        iv_back.setOnClickListener(view -> finish());


        recycler_view=findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);

        quizdadpter=new Quizdadpter(this, lst);
        recycler_view.setAdapter(quizdadpter);

    }
}
