/*
 * Shows an exam's instructions and starts the exam only after the student ticks the checkbox and
 * the server allows the attempt. onCreateView binds the views, reads the student id from "MyPrefs"
 * and the exam_id and title arguments, then sends the examInstruction request. onApiCallSuccess
 * tells the two possible replies apart by comparing the caller's method with each API entry. The
 * instruction reply renders HTML text and stores isPaid and paidMsg for the checkbox listener to
 * show later, and a successful isStudentValidForExam reply opens TestAttemptScreen and closes the
 * dialog.
 */
package com.calrilor.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrilor.R;
import com.calrilor.activity.TestAttemptScreen;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.fragment.AbstractDialogFragment;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamInstructionDailog extends AbstractDialogFragment {

    private ExamInstructionDailogInterface callbackListener;
    Button instruction_exam_start;
    TextView unicode_inst,paid_text;
    CheckBox instruction_check;
    /**
     * student_id and exam_id are set once in onCreateView and reused by every request the start
     * button sends.
     */
    String student_id,exam_id,isPaid,paidMsg;

    public static ExamInstructionDailog getInstance(final ExamInstructionDailogInterface callbackListener) {
        ExamInstructionDailog dailog = new ExamInstructionDailog();
        final Bundle argument = new Bundle();
        argument.putSerializable("dialogInterface", callbackListener);
        dailog.setArguments(argument);
        return dailog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

    }

    /**
     * It extends Serializable because getInstance stores it with putSerializable, so an
     * implementation must be serializable.
     */
    public interface ExamInstructionDailogInterface extends Serializable{
        void onInstructionAttemptClickEvent(String remark);
    }

    @Override
    protected void onApiCallSuccess(Object responseData, CallApi caller) {

        // Replies are matched by the request's method, so each block runs only for its own API; a
        // null reply skips both.
        if (API.examInstruction.method.equals(caller.networkActivity.method) && null != responseData) {
            try {
                JSONObject jRootObject = new JSONObject(responseData.toString());

                jRootObject.getString("action");
                Integer status = jRootObject.getInt("status");
                String resp = jRootObject.getString("msg");

                if (status == 1) {
                    String data=jRootObject.getString("data");
                     // Kept in fields rather than shown now; the checkbox listener shows paidMsg
                     // only when ispaid is the text "true".
                     isPaid=jRootObject.getString("ispaid");
                     paidMsg=jRootObject.getString("paid_msg");

                    // The instructions arrive as HTML and are rendered with their formatting
                    // instead of as raw tags.
                    unicode_inst.setText(Html.fromHtml(data));

                } else {
                    Toast.makeText(getActivity(), resp, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The eligibility reply is the only path from this dialog to the attempt screen; a refusal
        // shows the server's msg and leaves the dialog open so the student can tap start again.
        if (API.isStudentValidForExam.method.equals(caller.networkActivity.method) && null != responseData){
            try {
                JSONObject jRootObject = new JSONObject(responseData.toString());

                jRootObject.getString("action");
                Integer status = jRootObject.getInt("status");
                String resp = jRootObject.getString("msg");

                if (status == 1) {
                    Intent intent=new Intent(getActivity(),TestAttemptScreen.class);
                    intent.putExtra("exam_id",exam_id);
                    startActivity(intent);
                    dismiss();

                } else {
                    Toast.makeText(getActivity(), resp, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater inflater1 = getActivity().getLayoutInflater();

        View view = inflater1.inflate(R.layout.fragment_exam_instruction_dailog, null);
        this.callbackListener = (ExamInstructionDailogInterface) this.getArguments().getSerializable("dialogInterface");

        this.instruction_exam_start=(Button)view.findViewById(R.id.instruction_exam_start);
        this.unicode_inst=(TextView)view.findViewById(R.id.unicode_inst);
        this.instruction_check=(CheckBox)view.findViewById(R.id.instruction_check);
        this.paid_text=(TextView)view.findViewById(R.id.paid_text);

        final ImageView closeButton = view.findViewById(R.id.close_popup);
        final TextView title = view.findViewById(R.id.title);

        // Disabled from the start so the exam cannot begin until the checkbox is ticked.
        instruction_exam_start.setEnabled(false);

        SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

         student_id=pref.getString("id","");
        pref.getString("email","");
        pref.getString("name","");
        pref.getString("address","");
        pref.getString("phone","");

        edit.commit();

        Bundle argument=getArguments();
       // exam_id and title come from arguments the caller adds after getInstance; either one
       // missing reads as an empty string.
       exam_id=argument.getString("exam_id","");
       title.setText(argument.getString("title",""));

        CallApi api = new CallApi(API.examInstruction);
        api.addReqParams("id", student_id);
        api.addReqParams("exam_id", exam_id);
        processCallApi(api);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        instruction_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking colours and enables the button, and unticking hides the paid note and
                // disables it again; if the box is ticked before the instruction reply arrives,
                // the paid note stays hidden until it is ticked again.
                if (isChecked){
                    instruction_exam_start.setBackgroundResource(R.drawable.rounded_button_pink);

                    // isPaid stays null until the instructions have loaded
                    if ("true".equals(isPaid)){
                        paid_text.setVisibility(View.VISIBLE);
                        paid_text.setText(paidMsg);
                    }

                    instruction_exam_start.setEnabled(true);
                }else {
                    paid_text.setVisibility(View.GONE);
                    instruction_exam_start.setBackgroundResource(R.drawable.disable_button_drawable);
                    instruction_exam_start.setEnabled(false);
                }
            }
        });

        instruction_exam_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new eligibility request; the screen opens only from the reply
                // handled in onApiCallSuccess.
                CallApi api = new CallApi(API.isStudentValidForExam);
                api.addReqParams("id", student_id);
                api.addReqParams("exam_id", exam_id);
                processCallApi(api);
            }
        });



        return view;

    }

    @Override
    protected void onViewClick(View view) {

    }
}
