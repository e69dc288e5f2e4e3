/*
 * Shows the user's cart, totals the package prices, applies a coupon and drives checkout through a
 * payment web page. onCreate binds the views, wires the buttons and requests cart_detail.
 * onApiCallSuccess then dispatches each reply by API method: cart_detail and remove_cart rebuild
 * the adapter and total, coupon_apply shows a discount, gettokens opens Web_View with the payment
 * URL, and add_order records the order and returns to NewDashboard. total_Amount, Coupon_id and
 * the discount labels carry state between these handlers and the buttons. The public static
 * success, payment_status and Payment_id fields are read in onStart to send add_order when the
 * user comes back.
 */
package com.calrilor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.instamojo.android.Instamojo;
import com.calrilor.R;
import com.calrilor.adapter.CartDetialAdpter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.CardDetailData;
import com.calrilor.model.CouponAplyDada;
import com.calrilor.model.OrderIdData;

import org.json.JSONException;
import org.json.JSONObject;

public class CartDetailsActivity extends AbstractActivity implements Instamojo.InstamojoPaymentCallback {
    RecyclerView recycler_view;
    TextView tv_header_title,tv_total_amount,tv_discount_amount,tv_after_discount_amount;
    ImageView iv_back;
    LinearLayout ll_continue_shopping,ll_postal_address,ll_coupon_code_apply;
    Button btn_checkout,btn_coupon_code;
    EditText edt_post_address,edt_coupon_code;
    CartDetialAdpter cartAdapter;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Holds the last cart_detail reply; remove_cart deletes from its list in place, so list
     * positions must match adapter positions.
     */
    CardDetailData packagesListData;
    /**
     * Coupon_id is empty while no coupon is applied and is sent as coupon_id with add_order.
     */
    String id,Coupon_id="";
    /**
     * Static, so these values outlive this activity instance and are shared with every other one;
     * they are reset only after a successful add_order.
     */
    public static String success="";
    public static String payment_status="";
    public static String Payment_id="";
    /**
     * String form of a float sum: an empty cart yields 0.0f + "" = "0.0", which is also the
     * initial value and the value checkout refuses.
     */
    String total_Amount= "0.0";
    /**
     * Remembers the tapped row until the remove_cart reply arrives, and is then used as the index
     * to drop locally.
     */
    int removePos;
    String orderIdA;

    @Override
    protected void onViewClick(View view) {

    }


    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {

        // Outer catch: a NumberFormatException from parseFloat or a NullPointerException from a
        // missing field in any branch is printed and swallowed, and the screen keeps whatever it
        // showed.
        try{

            if (API.cart_detail.method.equals(callApi.networkActivity.method)) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The same reply is read twice: the JSONObject supplies status and msg,
                        // and Gson maps the cart list and image path.
                        packagesListData = new Gson().fromJson(response.toString(), CardDetailData.class);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        if (status == 1) {

                            cartAdapter = new CartDetialAdpter(packagesListData.getCart_detail(), packagesListData.getImage_path());
                            recycler_view.setAdapter(cartAdapter);
                            // The address row is hidden first and shown again only if some item
                            // needs it, so removing the last such item hides it.
                            ll_postal_address.setVisibility(View.GONE);
                            float total_amount = 0.0f;
                            // The total is rebuilt from scratch, so any discount worked out for
                            // the previous total is dropped.
                            clearCoupon();
                            for (int i = 0; i < packagesListData.getCart_detail().size(); i++) {
                                // An item needs a postal address when its category_id is "3", or
                                // when it is "6" and its book_status is "1".
                                if (packagesListData.getCart_detail().get(i).getPackage().getCategory_id().equals("3")) {
                                    ll_postal_address.setVisibility(View.VISIBLE);
                                }
                                if (packagesListData.getCart_detail().get(i).getPackage().getCategory_id().equals("6")&& packagesListData.getCart_detail().get(i).getPackage().getBook_status().equals("1")) {
                                    ll_postal_address.setVisibility(View.VISIBLE);
                                }
                                // Adds each amount as a float, e.g. "199.5" and "100" give 299.5f.
                                // A non-numeric amount throws, and the outer catch ends the
                                // handler before the total or the click listener is set.
                                total_amount += Float.parseFloat(packagesListData.getCart_detail().get(i).getPackage().getAmount());
                            }
                            total_Amount = total_amount + "";
                            // The total and the coupon row appear only for a non-empty cart.
                            if (packagesListData.getCart_detail().size() > 0) {
                                tv_total_amount.setVisibility(View.VISIBLE);
                                ll_coupon_code_apply.setVisibility(View.VISIBLE);
                                tv_total_amount.setText("Total: " + total_Amount );
                                clearCoupon();
                            } else {
                                tv_total_amount.setVisibility(View.GONE);
                                ll_coupon_code_apply.setVisibility(View.GONE);

                            }

                            // Tapping an item's remove control sends remove_cart with the user id
                            // and that item's package id; the position is kept for the reply.
                            cartAdapter.setRVItemClickListener((view, position) -> {
                                removePos = position;
                                CallApi removeCall = new CallApi(API.remove_cart);
                                removeCall.addReqParams("user_id", id);
                                removeCall.addReqParams("package_id", packagesListData.getCart_detail().get(position).getPackage().getId());
                                processCallApi(removeCall);
                            });

                        } else {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (API.remove_cart.method.equals(callApi.networkActivity.method)) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            // The item is removed locally at the stored position instead of
                            // reloading the cart. The adapter is then rebuilt over the same list,
                            // and the listener is attached again because the new adapter has none.
                            packagesListData.getCart_detail().remove(removePos);
                            clearCoupon();
                            cartAdapter = new CartDetialAdpter(packagesListData.getCart_detail(), packagesListData.getImage_path());
                            recycler_view.setAdapter(cartAdapter);


                            cartAdapter.setRVItemClickListener((view, position) -> {
                                removePos = position;
                                CallApi removeCall = new CallApi(API.remove_cart);
                                removeCall.addReqParams("user_id", id);
                                removeCall.addReqParams("package_id", packagesListData.getCart_detail().get(position).getPackage().getId());
                                processCallApi(removeCall);
                            });
                            // Repeats the cart_detail recalculation of address visibility and
                            // total over the shortened list.
                            ll_postal_address.setVisibility(View.GONE);
                            float total_amount = 0.0f;
                            for (int i = 0; i < packagesListData.getCart_detail().size(); i++) {
                                if (packagesListData.getCart_detail().get(i).getPackage().getCategory_id().equals("3")) {
                                    ll_postal_address.setVisibility(View.VISIBLE);
                                }
                                if (packagesListData.getCart_detail().get(i).getPackage().getCategory_id().equals("6")&& packagesListData.getCart_detail().get(i).getPackage().getBook_status().equals("1")) {
                                    ll_postal_address.setVisibility(View.VISIBLE);
                                }
                                total_amount += Float.parseFloat(packagesListData.getCart_detail().get(i).getPackage().getAmount());
                            }
                            total_Amount = total_amount + "";
                            if (packagesListData.getCart_detail().size() > 0) {
                                tv_total_amount.setVisibility(View.VISIBLE);
                                ll_coupon_code_apply.setVisibility(View.VISIBLE);
                                tv_total_amount.setText("Total: " + total_Amount );

                            } else {
                                tv_total_amount.setVisibility(View.GONE);
                                ll_coupon_code_apply.setVisibility(View.GONE);
                                clearCoupon();
                            }
                        } else {
                            Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (API.add_order.method.equals(callApi.networkActivity.method)) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());

                        Log.e("responseValues",response.toString());
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        // Resetting the statics keeps the next onStart from sending the order
                        // again. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above
                        // NewDashboard, this cart included, when the dashboard is already in the
                        // task.
                        if (status == 1) {
                            success = "";
                            Payment_id="";
                            payment_status="";
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                            Intent detailscreen = new Intent(getApplicationContext(), NewDashboard.class);
                            detailscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(detailscreen);
                        } else {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (API.gettokens.method.equals(callApi.networkActivity.method)) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The payment URL comes from gettokens.payment_request.longurl. The amount
                        // extra passed to Web_View is total_Amount, whichever amount the request
                        // itself carried.
                        OrderIdData orderIdData = new Gson().fromJson(response.toString(),OrderIdData.class);

                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        if (status == 1) {

                            // A missing nested object in the reply is printed here, and the
                            // payment page is not opened.
                            try {
                                Intent intent = new Intent(this, Web_View.class);
                                intent.putExtra("url",orderIdData.getGettokens().getPayment_request().getLongurl());
                                intent.putExtra("userID",id);
                                intent.putExtra("amount",total_Amount);
                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (API.coupon_apply.method.equals(callApi.networkActivity.method)) {
                if (response != null) {
                    try {
                        Log.e("responseValues",response.toString());
                        JSONObject jsonObject = new JSONObject(response.toString());
                        CouponAplyDada packagesListData = new Gson().fromJson(response.toString(), CouponAplyDada.class);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        if (status == 1) {

                            try {

                                // Coupon_id is kept for add_order. Example: total_Amount "500.0"
                                // with apply_coupon_amount "50" shows "After Discount : 450.0";
                                // checkout later reads that number back by stripping the same
                                // prefix, so the two strings must stay in step.
                                Coupon_id = packagesListData.getCoupon_id();
                                tv_discount_amount.setText("Discount : " + packagesListData.getApply_coupon_amount() );

                                tv_after_discount_amount.setText("After Discount : " + (Float.parseFloat(total_Amount) - Float.parseFloat(packagesListData.getApply_coupon_amount())) );
                                tv_discount_amount.setVisibility(View.VISIBLE);
                                tv_after_discount_amount.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the coupon id, the input and both discount labels. Hiding tv_discount_amount makes
     * checkout fall back to charging total_Amount.
     */
    private void clearCoupon() {
        Coupon_id = "";
        edt_coupon_code.setText("");
        tv_discount_amount.setText("");
        tv_after_discount_amount.setText("");
        tv_discount_amount.setVisibility(View.GONE);
        tv_after_discount_amount.setVisibility(View.GONE);
    }

    /**
     * Posts to the UI thread so it can also be called from payment callbacks that may not run on
     * it.
     */
    private void showToast(String message) {
        runOnUiThread(() ->
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show()
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 9 and neither extra set counts as a cancelled payment;
        // otherwise the transactionID text is shown.
        if (requestCode == 9 && data != null) {
            String message = data.getStringExtra("transactionID");
            String paymentID = data.getStringExtra("paymentID");
            if (message == null && paymentID == null) {
                showToast("Oops!! Payment was cancelled");
            } else {
                showToast(message);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_detail_layout);
        // The activity is set up with the payment library in its production environment and
        // receives its callbacks through the interface methods below.
        Instamojo.getInstance().initialize(this, Instamojo.Environment.PRODUCTION);
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("please wait...");
        progress.setCancelable(false);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // An empty id is used when none is stored; every request below sends it as the user id.
        id = sharedpreferences.getString("id","");
        iv_back = findViewById(R.id.iv_back);
        edt_coupon_code = findViewById(R.id.edt_coupon_code);
        edt_post_address = findViewById(R.id.edt_post_address);
        tv_header_title = findViewById(R.id.tv_header_title);
        ll_continue_shopping = findViewById(R.id.ll_continue_shopping);
        ll_postal_address = findViewById(R.id.ll_postal_address);
        ll_coupon_code_apply = findViewById(R.id.ll_coupon_code_apply);
        btn_checkout = findViewById(R.id.btn_checkout);
        btn_coupon_code = findViewById(R.id.btn_coupon_code);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_discount_amount = findViewById(R.id.tv_discount_amount);
        tv_after_discount_amount = findViewById(R.id.tv_after_discount_amount);

        // The amounts stay hidden until the cart reply decides what to show.
        tv_total_amount.setVisibility(View.GONE);
        tv_discount_amount.setVisibility(View.GONE);
        tv_after_discount_amount.setVisibility(View.GONE);


        tv_header_title.setText(R.string.title_shopping_cart);
        iv_back.setOnClickListener(v -> finish());

        btn_coupon_code.setOnClickListener(v -> {
            // Only an empty field is rejected. The request sends the user id, the current
            // total_Amount and the code, and the server returns the discount amount.
            if (edt_coupon_code.getText().toString().equals("")) {
                toast("Please enter coupon code!");
            } else {
                CallApi coupon_apply = new CallApi(API.coupon_apply);
                coupon_apply.addReqParams("id", id);
                coupon_apply.addReqParams("amount", total_Amount);
                coupon_apply.addReqParams("code", edt_coupon_code.getText().toString());
                processCallApi(coupon_apply);
            }

        });

        ll_continue_shopping.setOnClickListener(v -> finish());

        btn_checkout.setOnClickListener(v -> {

            // Checkout does nothing at all while the total is "0.0", which covers an empty cart
            // and items that sum to zero.
            if (!total_Amount.equals("0.0")) {
                // The address is required only when some cart item made the address row visible.
                if (ll_postal_address.getVisibility() == View.VISIBLE && edt_post_address.getText().toString().equals("")) {
                    toast("Please enter postal address!");
                } else {

                    CallApi gettokens = new CallApi(API.gettokens);
                    gettokens.addReqParams("user_id", id);
                    gettokens.addReqParams("name",sharedpreferences.getString("name", ""));
                    gettokens.addReqParams("email",sharedpreferences.getString("email", ""));
                    gettokens.addReqParams("phone",sharedpreferences.getString("phone", ""));
                    // A visible discount label marks an applied coupon; the amount is then cut out
                    // of the label text, e.g. "After Discount : 450.0" becomes "450.0".
                    if (tv_discount_amount.getVisibility() == View.VISIBLE){
                        gettokens.addReqParams("amount", tv_after_discount_amount.getText().toString().replace("After Discount : ",""));
                    }else
                    gettokens.addReqParams("amount", total_Amount);
                    processCallApi(gettokens);


                }
            }



        });
        // The cart request goes out only after every view and listener is bound, since the reply
        // handler touches all of them.
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        CallApi cardDetailData = new CallApi(API.cart_detail);
        cardDetailData.addReqParams("user_id", id);
        processCallApi(cardDetailData);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on the first start and on each return from another screen, such as
        // Web_View. Because success is static, a "yes" left by any instance triggers add_order
        // here.
        if(success.equals("yes")){
            CallApi add_order = new CallApi(API.add_order);
            add_order.addReqParams("user_id", id);
            add_order.addReqParams("token", orderIdA);
            add_order.addReqParams("amount", total_Amount);
            add_order.addReqParams("remarks", "payment");
            add_order.addReqParams("name", sharedpreferences.getString("name", ""));
            add_order.addReqParams("type", "IMJ");
            add_order.addReqParams("paymentsFrom", "app");
            add_order.addReqParams("payment_id", Payment_id);
            add_order.addReqParams("payment_status", payment_status);
            add_order.addReqParams("coupon_id", Coupon_id);
            // When no coupon is applied, clearCoupon leaves this label empty, so coupon_amount is
            // sent as "".
            add_order.addReqParams("coupon_amount", tv_discount_amount.getText().toString().replace("Discount : ", ""));
            // The postal address is only sent when the address row is showing.
            if (ll_postal_address.getVisibility() == View.VISIBLE) {
                add_order.addReqParams("postal_address", edt_post_address.getText().toString());
            }
            processCallApi(add_order);
        }
    }

    @Override
    public void onInstamojoPaymentComplete(String orderID, String transactionID, String paymentID, String paymentStatus) {
        Log.d("Cart", "Payment complete. Order ID: " + orderID + ", Transaction ID: " + transactionID + ", Payment ID:" + paymentID + ", Status: " + paymentStatus);
    }

    @Override
    public void onPaymentCancelled() {
        Log.d("Cart", "Payment cancelled");
    }

    @Override
    public void onInitiatePaymentFailure(String errorMessage) {
        // Shows the library's error text to the user as well as logging the failure.
        Log.d("Cart", "Initiate payment failed");
        showToast("Initiating payment failed. Error: " + errorMessage);
    }


}
