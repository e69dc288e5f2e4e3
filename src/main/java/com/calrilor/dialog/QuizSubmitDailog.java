/*
 * Asks the student whether to go back to the test or submit it, and reports the choice to the host
 * through the listener given to getInstance. Each button passes its own action string to
 * onQuizSubmitClickEvent and then dismisses the dialog.
 */
package com.calrilor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrilor.R;

import java.io.Serializable;

public class QuizSubmitDailog extends DialogFragment {

    private QuizSubmitDailogInterface callbackListener;

    public static QuizSubmitDailog getInstance(final QuizSubmitDailogInterface callbackListener) {
        QuizSubmitDailog dailog = new QuizSubmitDailog();
        final Bundle argument = new Bundle();
        argument.putSerializable("dialogInterface", callbackListener);
        dailog.setArguments(argument);
        return dailog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    /**
     * The action string is the only signal the host gets; the dialog itself changes no quiz state.
     */
    public interface QuizSubmitDailogInterface extends Serializable{
        void onQuizSubmitClickEvent(String action);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater inflater1 = getActivity().getLayoutInflater();

        View view = inflater1.inflate(R.layout.fragment_quiz_submit_dailog, null);
        // Both click handlers call this listener directly, so the dialog must be built through
        // getInstance with a non-null listener.
        this.callbackListener = (QuizSubmitDailogInterface) this.getArguments().getSerializable("dialogInterface");

         TextView resume_test=view.findViewById(R.id.resume_test);
         TextView submite_test=view.findViewById(R.id.submite_test);

         resume_test.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The resume view sends "hello", so the host must read that exact string as the
                 // choice to resume.
                 callbackListener.onQuizSubmitClickEvent("hello");
                 dismiss();
             }
         });

         submite_test.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The submit view sends "cancel", so the host tells the two choices apart only by
                 // these exact strings.
                 callbackListener.onQuizSubmitClickEvent("cancel");
                 dismiss();
             }
         });


        return view;

    }

}
