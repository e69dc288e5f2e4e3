/*
 * Shows one transaction from the payment history in a titleless dialog. onCreateView reads a
 * TransactionHistoryModel parcel under "transection_model" and a serial number under "sn" from the
 * arguments, which the caller must add beyond the listener that getInstance stores, and copies the
 * model's values into the bound text views. It sends no request, and the close icon only dismisses
 * it.
 */
package com.calrilor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrilor.R;
import com.calrilor.model.TransactionHistoryModel;

import java.io.Serializable;

public class PaymentDetailDailog extends DialogFragment {

    private PaymentDetailDailogInterface callbackListener;
    ImageView payment_hs_close_popup;
    TextView payment_detail_serail_no,payment_detail_credit,payment_detail_debit,payment_detail_balance,payment_detail_date_time,payment_detail_through,payment_detail_remarks;

    public static PaymentDetailDailog getInstance(final PaymentDetailDailogInterface callbackListener) {
        PaymentDetailDailog dailog = new PaymentDetailDailog();
        final Bundle argument = new Bundle();
        argument.putSerializable("dialogInterface", callbackListener);
        dailog.setArguments(argument);
        return dailog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title bar; a theme of 0 keeps the default theme for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    /**
     * It extends Serializable because getInstance stores it in the argument Bundle with
     * putSerializable.
     */
    public interface PaymentDetailDailogInterface extends Serializable{
        void onDismissDialogClickEvent(String remark);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater inflater1 = getActivity().getLayoutInflater();

        View view = inflater1.inflate(R.layout.fragment_payment_detail_dailog, null);
        this.callbackListener = (PaymentDetailDailogInterface) this.getArguments().getSerializable("dialogInterface");

         payment_hs_close_popup = view.findViewById(R.id.payment_hs_close_popup);
         payment_detail_serail_no= view.findViewById(R.id.payment_detail_serail_no);
         payment_detail_credit= view.findViewById(R.id.payment_detail_credit);
         payment_detail_debit= view.findViewById(R.id.payment_detail_debit);
         payment_detail_balance= view.findViewById(R.id.payment_detail_balance);
         payment_detail_date_time= view.findViewById(R.id.payment_detail_date_time);
         payment_detail_through= view.findViewById(R.id.payment_detail_through);
         payment_detail_remarks= view.findViewById(R.id.payment_detail_remarks);

        Bundle bundle=getArguments();

         // The model is required: without it the getInAmount call below throws before the dialog
         // shows.
         final TransactionHistoryModel model=bundle.getParcelable("transection_model");
         final String sn=bundle.getString("sn");

         payment_detail_serail_no.setText(sn);

       // Amounts that arrive as the text "null" show as a dash; for example, a credit of "null"
       // and a debit of "500" display as - and 500.
       if (model.getInAmount().equals("null")){
           payment_detail_credit.setText("-");
       }else {
           payment_detail_credit.setText(model.getInAmount());
       }


       if(model.getOutAmount().equals("null")){
           payment_detail_debit.setText("-");
       }else {
           payment_detail_debit.setText(model.getOutAmount());
       }

        // Balance, date, type and remarks are shown as given, with no "null" check, so the text
        // "null" would appear as is.
        payment_detail_balance.setText(model.getBalance());

        payment_detail_date_time.setText(model.getDate());
        payment_detail_through.setText(model.getType());
        payment_detail_remarks.setText(model.getRemarks());

        payment_hs_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;

    }


}
