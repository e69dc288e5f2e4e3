package com.calrilor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrilor.portal.PortalServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Shop tests' steps: the dashboard reached from the start, and a cart or past purchase kept on the server. */
abstract class ShopTestBase extends AppTestBase {

    /** Puts packages in the signed-in student's cart on the server, as the app's add_cart does. */
    protected void addToCart(String... ids) throws Exception {
        for (String id : ids) {
            post("add_cart", "package_id=" + id);
        }
    }

    /** A past purchase: the packages put in the cart and ordered on the server after a paid result. */
    protected void buy(String... ids) throws Exception {
        addToCart(ids);
        post("add_order", "payment_id=MOJO-PAST&payment_status=Credit&type=IMJ&paymentsFrom=app&remarks=payment");
    }

    protected void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(portal.baseDomain() + PortalServer.STUDENT_APIS + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("authtoken", "token-1");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** The texts the foreground screen shows. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(phone.foreground().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
