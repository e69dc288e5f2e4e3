/*
 * Shows the organisation's contact details, fetched once from the contact_us endpoint when the
 * screen is created. onCreate binds the logo and text views and starts the request, and
 * onApiCallSuccess parses the response and fills those same views, so the views must be bound
 * before any response arrives. Back, the Up arrow and the hardware back key all open NewDashboard
 * and close this screen instead of returning to whatever opened it.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrilor.R;
import com.calrilor.common.AppController;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends AbstractActivity {


    ImageView contact_us_logo;
    /**
     * Bound in onCreate and written only by onApiCallSuccess, one view for each field of the
     * response's data object.
     */
    TextView contact_us_organization_name, contact_us_email, contact_us_contact, contact_us_address, contact_us_email_contact;
    Toolbar contact_us_toolbar;

    @Override
    public void onBackPressed() {

        // Back always lands on NewDashboard; finish removes this screen, and the default back
        // handling still runs afterwards.
        Intent intent = new Intent(getApplicationContext(), NewDashboard.class);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow reuses the back path and reports the event as handled.
        onBackPressed();
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also opens NewDashboard and finishes here, and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), NewDashboard.class);
            startActivity(intent);
            finish();
            return true;
        }


        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi callApi) {

        // A null response leaves the screen unchanged.
        if (object != null) {

            try {
                JSONObject jobject = new JSONObject(object.toString());

                int status = jobject.getInt("status");

                // Only status 1 counts as success; any other value shows the server's msg as a
                // toast.
                if (status == 1) {

                    JSONObject jsonObject = jobject.getJSONObject("data");

                    // Every field is read before any view changes, so a single missing key throws
                    // here and the screen keeps its previous content.
                    String logo = jsonObject.getString("logo");
                    String organization_name = jsonObject.getString("organization_name");
                    String email = jsonObject.getString("email");
                    String contact = jsonObject.getString("contact");
                    String address = jsonObject.getString("address");
                    String email_contact = jsonObject.getString("email_contact");

                    // The logo loads asynchronously through the application context; error_images
                    // shows while it loads and stays if the load fails.
                    Glide.with(AppController.getInstance().getApplicationContext())
                            .load(logo)
                            .apply(new RequestOptions().placeholder(R.drawable.error_images).error(R.drawable.error_images))
                            .into(contact_us_logo);

                    contact_us_organization_name.setText(organization_name);
                    contact_us_email.setText(email);
                    contact_us_contact.setText(contact);
                    contact_us_address.setText(address);
                    contact_us_email_contact.setText(email_contact);

                } else {

                    // optString, unlike getString, does not throw when msg is absent.
                    Toast.makeText(AppController.getInstance().getApplicationContext(), jobject.optString("msg"), Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                // Malformed JSON or a missing field is only logged.
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);

        contact_us_logo = findViewById(R.id.contact_us_logo);

        contact_us_organization_name = findViewById(R.id.contact_us_organization_name);
        contact_us_email = findViewById(R.id.contact_us_email);
        contact_us_contact = findViewById(R.id.contact_us_contact);
        contact_us_address = findViewById(R.id.contact_us_address);
        contact_us_email_contact = findViewById(R.id.contact_us_email_contact);

        contact_us_toolbar = findViewById(R.id.contact_us_toolbar);
        // The toolbar is installed as the action bar first, then given the contact-us title and
        // back arrow.
        setSupportActionBar(contact_us_toolbar);
        enableBackAndSetTitle(R.string.title_contact_us);

        // The request carries no parameters and is sent again whenever the activity is recreated.
        CallApi api = new CallApi(API.contact_us);
        processCallApi(api);


    }
}
