/*
 * Shows one exam's details in a titleless dialog and lets the student go on to attempt it.
 * onCreateView inflates the layout, binds every view to a field, reads the student id from the
 * "MyPrefs" preferences and sends the exam detail request with that id and the exam_id argument.
 * The reply comes back through onApiCallSuccess, which parses the JSON and writes into the fields
 * bound earlier. The attempt button opens TestAttemptScreen for the same exam_id and closes the
 * dialog, while the close icon only dismisses it.
 */
package com.calrilor.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ExamDetailDialog extends AbstractDialogFragment {

    private ExamDetailDialogInterface callbackListener;
    ImageView close_popup;

    /**
     * Only the listener goes into the arguments, so a caller must add an exam_id string to the
     * returned dialog's arguments before showing it; without one, the request and the attempt
     * screen both get an empty string.
     */
    public static ExamDetailDialog getInstance(final ExamDetailDialogInterface callbackListener) {
        ExamDetailDialog dialog = new ExamDetailDialog();
        final Bundle argument = new Bundle();
        argument.putSerializable("dialogInterface", callbackListener);
        dialog.setArguments(argument);
        return dialog;
    }

    TextView exam_name,passing_percentage,start_date,negative_marking;
    TextView exam_amount,exam_type,exam_duration,exam_end_date,exam_total_marks,exam_subject,exam_total_question,exam_paid;
    Button dialog_attempt_button;
    String id;
    LinearLayout paid_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title bar; a theme of 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);

    }

    /**
     * It extends Serializable because getInstance stores it with putSerializable, so an
     * implementation and everything it holds must be serializable.
     */
    public interface ExamDetailDialogInterface extends Serializable{
        void onAttemptClickEvent(String id);
        void onDismissDialogClickEvent(String id);
    }

    @Override
    protected void onApiCallSuccess(Object responseData, CallApi caller) {
        // A null reply is ignored and the views keep their layout defaults; caller is not checked,
        // so any reply routed here is parsed as an exam detail.
        if (null != responseData) {
            try {
                JSONObject jRootObject = new JSONObject(responseData.toString());

                // Required fields: a missing one aborts parsing
                jRootObject.getString("action");
                Integer status = jRootObject.getInt("status");
                String resp = jRootObject.getString("msg");

                // Only status 1 fills the views; any other status shows the server's msg as a
                // short toast and leaves the dialog as laid out.
                if (status == 1) {
                    JSONObject jPostObject=jRootObject.getJSONObject("post");
                    JSONObject jExamObject=jPostObject.getJSONObject("Exam");
                    // subjectDetail sits at the root beside post, not inside Exam; totalMarks is
                    // also read from the root.
                    JSONObject jSubjecDetailObject=jRootObject.getJSONObject("subjectDetail");

                    id=jExamObject.getString("id");
                    String name=jExamObject.getString("name");
                    String duration=jExamObject.getString("duration");
                    String start_date=jExamObject.getString("start_date");
                    String end_date=jExamObject.getString("end_date");
                    String passing_percent=jExamObject.getString("passing_percent");
                    String negative_markings=jExamObject.getString("negative_marking");
                    // These four values are read and discarded, so a reply missing any of them
                    // still throws and stops the update.
                    jExamObject.getString("attempt_count");
                    jExamObject.getString("declare_result");
                    jExamObject.getString("finish_result");
                    jExamObject.getString("ques_random");
                    String paid_exam=jExamObject.getString("paid_exam");
                    String amount=jExamObject.getString("amount");
                    String type=jExamObject.getString("type");

                    String total_marks=jRootObject.getString("totalMarks");
                    String subject=jSubjecDetailObject.getString("name");

                    JSONObject jDetailObject=jSubjecDetailObject.getJSONObject("detail");

                    String total_question=jDetailObject.getString("total_question");
                    // Every field is read before any view is touched, so a JSONException anywhere
                    // in the reads leaves all views unchanged.
                    String is_paid=jExamObject.getString("ispaid");

                    exam_name.setText(name);
                    passing_percentage.setText(passing_percent+" %");
                    this.start_date.setText(start_date);
                    negative_marking.setText(negative_markings);

                    // getString turns a JSON null into the text "null", so for example amount null
                    // shows Free while 250 shows 250.
                    if(amount.equals("null")){
                        exam_amount.setText("Free");
                    }else {
                        exam_amount.setText(amount);
                    }


                    exam_type.setText(type);
                    exam_duration.setText(duration+" minutes");
                    exam_end_date.setText(end_date);
                    exam_total_marks.setText(total_marks);
                    exam_subject.setText(subject);
                    exam_total_question.setText(total_question);

                    // Only paid_exam "1" shows the ispaid text; any other value hides the whole
                    // paid row with GONE so it takes no space.
                    if(paid_exam.equals("1")){
                        exam_paid.setText(is_paid);
                    }else {
                        paid_layout.setVisibility(View.GONE);
                    }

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
        // Inflates through the activity's inflater with no parent, rather than the inflater and
        // container passed in.
        LayoutInflater inflater1 = getActivity().getLayoutInflater();

        final View view = inflater1.inflate(R.layout.fragment_exam_detail_dialog, null);
        // The dialog must be created through getInstance, since this reads back the listener
        // stored under dialogInterface from the arguments.
        this.callbackListener = (ExamDetailDialogInterface) this.getArguments().getSerializable("dialogInterface");

         close_popup=view.findViewById(R.id.close_popup);
         exam_name=view.findViewById(R.id.exam_name);
         passing_percentage=view.findViewById(R.id.passing_percentage);
         start_date=view.findViewById(R.id.start_date);
         negative_marking=view.findViewById(R.id.negative_marking);
         exam_amount=view.findViewById(R.id.exam_amount);
         exam_type=view.findViewById(R.id.exam_type);
         exam_duration=view.findViewById(R.id.exam_duration);
         exam_end_date=view.findViewById(R.id.exam_end_date);
         exam_total_marks=view.findViewById(R.id.exam_total_marks);
         exam_subject=view.findViewById(R.id.exam_subject);
         exam_total_question=view.findViewById(R.id.exam_total_question);
         dialog_attempt_button=view.findViewById(R.id.dialog_attempt_button);
         exam_paid=(TextView)view.findViewById(R.id.exam_paid);
         paid_layout=(LinearLayout)view.findViewById(R.id.paid_layout);

        SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        // If no id is stored, an empty string is sent as the id parameter.
        final String student_id=pref.getString("id","");
        pref.getString("email","");
        pref.getString("name","");
        pref.getString("address","");
        pref.getString("phone","");

        edit.commit();

        final String exam_id=getArguments().getString("exam_id","");
        // The request is sent only after every view field is bound, because onApiCallSuccess
        // writes straight into those fields.
        final CallApi api = new CallApi(API.exam_detail);
        api.addReqParams("id", student_id);
        api.addReqParams("exam_id", exam_id);
        processCallApi(api);


        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The button can be tapped before the reply arrives, since it uses exam_id and not the id
        // field parsed from the reply.
        dialog_attempt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               Intent intent=new Intent(getActivity(),TestAttemptScreen.class);
               // Sends the exam_id argument, which is there before the detail reply arrives.
               intent.putExtra("exam_id",exam_id);
               startActivity(intent);
               dismiss();

            }
        });

        return view;

 }

    /**
     * Left empty; clicks are handled by the listeners set in onCreateView.
     */
    @Override
    protected void onViewClick(View view) {

    }

}
