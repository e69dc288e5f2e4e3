/*
 * Shows an instruction screen with a checkbox that must be ticked before the start button opens
 * TestAttemptScreen. The toolbar is used as the action bar, titled "Instruction", with the up
 * arrow shown. Back, the up arrow and the back key all close this screen. The API and view-click
 * callbacks inherited from AbstractActivity do nothing here.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;

public class InstructionModalPaper extends AbstractActivity {

    Button exam_start;
    CheckBox check_instruction;

    /**
     * Calls finish before the superclass back handling, so the screen closes whatever the
     * superclass does.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The back key finishes the screen here, but the event is still passed on to the superclass
     * and is not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object responseObj, CallApi callApi) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_modal_paper);
        final Toolbar toolbar = findViewById(R.id.toolbar_test_attempt);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Instruction");
        check_instruction = findViewById(R.id.check_instruction);
        exam_start = findViewById(R.id.exam_start);
        // Tapping start with the box unticked does nothing and shows no message.
        exam_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exam only starts once the instructions have been acknowledged
                if (check_instruction.isChecked()) {
                    // This screen is not finished, so going back from the test returns here.
                    startActivity(new Intent(getApplicationContext(), TestAttemptScreen.class));
                }

            }
        });
    }
}
