/*
 * Pages through test questions in a ViewPager, building one page per TestAttemptModel: marks text,
 * question number, the question HTML in a WebView, and four answer options rendered from HTML into
 * text views with images. The model's posiotionSelect ("1" to "4") decides which option circle
 * starts ticked. Tapping an option either clears its tick, if it is already the selected one, or
 * ticks it and clears the others, and then reports to the registered RVItemClickListener. The left
 * and right arrows also only report to that listener. The adapter never writes posiotionSelect
 * itself, so a change to the stored choice must come from the listener's side, and
 * setRVItemClickListener must be called before any tap, because every handler calls the listener
 * with no null check.
 */
package com.calrilor.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.calrilor.R;
import com.calrilor.common.AppController;
import com.calrilor.common.AppTextView;
import com.calrilor.common.PicassoImageGetter;
import com.calrilor.constants.API;
import com.calrilor.model.TestAttemptModel;

import java.util.List;

public class TestAttemptScreenAdapter extends PagerAdapter {


    private Context mContext;
    /**
     * One page per entry; each page reads its model only while the page is being built and inside
     * its tap handlers.
     */
    private List<TestAttemptModel> testAttemptList;

    /**
     * Receives every option tap and arrow tap; stays null until setRVItemClickListener is called.
     */
    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rvItemClickListener) {
        this.rVItemClickListener = rvItemClickListener;
    }


    public TestAttemptScreenAdapter(Context mContext, List<TestAttemptModel> testAttemptList) {
        this.mContext = mContext;
        this.testAttemptList = testAttemptList;
    }

    @Override
    public int getCount() {
        return testAttemptList.size();
    }




    /**
     * Builds a fresh page each time the pager asks for one, so everything a page shows comes from
     * the model at that moment; a page built again after the model changes shows the new choice.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.test_attempt_adapter_view, container, false);
        TextView test_sn = view.findViewById(R.id.test_sn);
        TextView negative_positive_marks = view.findViewById(R.id.negative_positive_marks);
        TextView show_instruction = view.findViewById(R.id.show_instruction);

        WebView web_view_test = view.findViewById(R.id.web_view_test);
        AppTextView test_title = view.findViewById(R.id.test_title);
        AppTextView option_text_a = view.findViewById(R.id.option_text_a);
        AppTextView option_text_b = view.findViewById(R.id.option_text_b);
        AppTextView option_text_c = view.findViewById(R.id.option_text_c);
        AppTextView option_text_d = view.findViewById(R.id.option_text_d);

        LinearLayout layout_option_a = view.findViewById(R.id.layout_option_a);
        LinearLayout layout_option_b = view.findViewById(R.id.layout_option_b);
        LinearLayout layout_option_c = view.findViewById(R.id.layout_option_c);
        LinearLayout layout_option_d = view.findViewById(R.id.layout_option_d);

        ImageView image_option_a = view.findViewById(R.id.circle_a);
        ImageView image_option_b = view.findViewById(R.id.circle_b);
        ImageView image_option_c = view.findViewById(R.id.circle_c);
        ImageView image_option_d = view.findViewById(R.id.circle_d);

        ImageView test_left = view.findViewById(R.id.test_left);
        ImageView test_right = view.findViewById(R.id.test_right);

        // position is captured as final, so each arrow reports this page's own index, and the
        // listener decides which page to move to.
        test_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rVItemClickListener.onLeftClick(view, position);
            }
        });

        test_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rVItemClickListener.onRightClick(view, position);
            }
        });



        TestAttemptModel testmodel = testAttemptList.get(position);
        // Builds the marks line by joining strings, e.g. marks "2" and negative marks "0.5" give "
        // + 2    - 0.5".
        negative_positive_marks.setText(" + "+testmodel.getMarks()+"    - "+testmodel.getNegative_marks());
        test_sn.setText(testmodel.getQues_no());


        // JavaScript is enabled so scripts inside the question HTML can run, and the zoom controls
        // stay hidden.
        WebSettings settings=web_view_test.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);

        // Returning false makes the WebView load a tapped link inside itself, instead of passing
        // it to another app.
        web_view_test.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // The page is loaded with no base URL, so root-relative question images would not resolve.
        // Each src="/img is rewritten against API.BaseDomain, e.g. src="/img/q1.png" becomes
        // src="<BaseDomain>/img/q1.png". Single-quoted or other paths are left unchanged.
        String ques=testmodel.getQuestion().replace("src=\"/img","src=\""+API.BaseDomain+"/img");
        // The rewritten HTML is loaded as UTF-8 text/html, so non-ASCII question text is decoded
        // correctly.
        web_view_test.loadDataWithBaseURL(null, ques, "text/html", "utf-8", null);

        // One variable is reused for all four options; each result is passed to setText before the
        // next option overwrites it.
        Spanned markedUp;


        /*loads images from the server into the option TextView*/
        final ImageGetter imgGetter_a = new PicassoImageGetter(option_text_a, mContext);
        // Paragraph tags are stripped so the option sits inline in its text view. Image tags that
        // arrive escaped are then turned back into markup, e.g. "&lt;p&gt;&lt;img src=x" becomes
        // "<img src=x" and "&lt;/p&gt;/&gt;" becomes "/>". The order matters: the literal <p> is
        // removed first, and the escaped forms are handled only afterwards.
        String ca=testmodel.getOption1().replaceAll("<p>","").replaceAll("</p>","");
        String x1=ca.replaceAll("&lt;p&gt;&lt;img","<img");
        String p_value=x1.replaceAll("&lt;/p&gt;/&gt;","/>");
        // Both branches parse in legacy mode; API 24 and above needs the flag argument, while
        // older devices only have the overload without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            markedUp = Html.fromHtml(p_value, Html.FROM_HTML_MODE_LEGACY, imgGetter_a,null);
        } else
        {
            markedUp = Html.fromHtml(p_value, imgGetter_a,null);
        }

        option_text_a.setText(markedUp);


        /*End of image loading*/


        final ImageGetter imgGetter_b = new PicassoImageGetter(option_text_b, mContext);
        // Option B goes through the same paragraph stripping and unescaping as option A, with its
        // own image getter bound to option_text_b, so its images are drawn into B's view.
        String cb=testmodel.getOption2().replaceAll("<p>","").replaceAll("</p>","");
        String xb1=cb.replaceAll("&lt;p&gt;&lt;img","<img");
        String p_value_b=xb1.replaceAll("&lt;/p&gt;/&gt;","/>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            markedUp = Html.fromHtml(p_value_b, Html.FROM_HTML_MODE_LEGACY, imgGetter_b,null);
        } else {
            markedUp = Html.fromHtml(p_value_b, imgGetter_b,null);
        }
        option_text_b.setText(markedUp);


        /*End of image loading for b*/



        final ImageGetter imgGetter_c = new PicassoImageGetter(option_text_c, mContext);
        // Same steps for option C, using option 3 text and a getter bound to option_text_c.
        String ccc=testmodel.getOption3().replaceAll("<p>","").replaceAll("</p>","");
        String xc1=ccc.replaceAll("&lt;p&gt;&lt;img","<img");
        String p_value_c=xc1.replaceAll("&lt;/p&gt;/&gt;","/>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            markedUp = Html.fromHtml(p_value_c, Html.FROM_HTML_MODE_LEGACY, imgGetter_c,null);
        } else {
            markedUp = Html.fromHtml(p_value_c, imgGetter_c,null);
        }
        option_text_c.setText(markedUp);


    /*End of image loading for c*/



        final ImageGetter imgGetter_d = new PicassoImageGetter(option_text_d, mContext);
        // Same steps for option D, using option 4 text and a getter bound to option_text_d.
        String cd=testmodel.getOption4().replaceAll("<p>","").replaceAll("</p>","");
        String xd1=cd.replaceAll("&lt;p&gt;&lt;img","<img");
        String p_value_d=xd1.replaceAll("&lt;/p&gt;/&gt;","/>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            markedUp = Html.fromHtml(p_value_d, Html.FROM_HTML_MODE_LEGACY, imgGetter_d,null);
        } else {
            markedUp = Html.fromHtml(p_value_d, imgGetter_d,null);
        }
        option_text_d.setText(markedUp);



        // Ticks the saved choice and clears the other three circles; any value other than "1" to
        // "4" leaves all four circles as the layout inflated them.
        if (testmodel.posiotionSelect.equals("1"))
        {
            // Drawables are looked up through the application context from AppController, not
            // through mContext.
            image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        }
        else if (testmodel.posiotionSelect.equals("2"))
        {
            image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        }
        else if (testmodel.posiotionSelect.equals("3"))
        {
            image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        }
        else if (testmodel.posiotionSelect.equals("4"))
        {
            image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        }



        // posiotionSelect is read when the tap happens, not when the page was built. If it already
        // holds "1", the tap clears A's circle and calls onUnselectClick. Otherwise the tap ticks
        // A, clears B to D and reports option "1".
        layout_option_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (testmodel.posiotionSelect.equals("1"))
                {
                    image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    rVItemClickListener.onUnselectClick(v, position);
                }
                else
                {
                    image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
                    // The question type chooses the kind string: "M" gives "option_selected", "T"
                    // gives "true_false", "F" gives "fill_blank" and "S" gives "answer". For any
                    // other type the circles still change, but onItemClick is never called.
                    if (testmodel.getType().equals("M")){
                        rVItemClickListener.onItemClick(v, position,"1","option_selected");
                    }else if (testmodel.getType().equals("T")){
                        rVItemClickListener.onItemClick(v, position,"1","true_false");
                    }else if (testmodel.getType().equals("F")){
                        rVItemClickListener.onItemClick(v, position,"1","fill_blank");
                    }else if (testmodel.getType().equals("S")){
                        rVItemClickListener.onItemClick(v, position,"1","answer");
                    }

                }

            }
        });

        // Same toggle for B: it clears B when posiotionSelect is "2"; otherwise it ticks B and
        // reports "2" with the kind string for the type.
        layout_option_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testmodel.posiotionSelect.equals("2"))
                {
                    image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    rVItemClickListener.onUnselectClick(v, position);
                }
                else
                {
                    image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
                    if (testmodel.getType().equals("M")){
                        rVItemClickListener.onItemClick(v, position,"2","option_selected");
                    }else if (testmodel.getType().equals("T")){
                        rVItemClickListener.onItemClick(v, position,"2","true_false");
                    }else if (testmodel.getType().equals("F")){
                        rVItemClickListener.onItemClick(v, position,"2","fill_blank");
                    }else if (testmodel.getType().equals("S")){
                        rVItemClickListener.onItemClick(v, position,"2","answer");
                    }
                }
            }
        });

        // Same toggle for C, matched against "3".
        layout_option_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testmodel.posiotionSelect.equals("3"))
                {
                    image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    rVItemClickListener.onUnselectClick(v, position);
                }
                else
                {
                    image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
                    if (testmodel.getType().equals("M")){
                        rVItemClickListener.onItemClick(v, position,"3","option_selected");
                    }else if (testmodel.getType().equals("T")){
                        rVItemClickListener.onItemClick(v, position,"3","true_false");
                    }else if (testmodel.getType().equals("F")){
                        rVItemClickListener.onItemClick(v, position,"3","fill_blank");
                    }else if (testmodel.getType().equals("S")){
                        rVItemClickListener.onItemClick(v, position,"3","answer");
                    }
                }
            }
        });

        // Same toggle for D, matched against "4".
        layout_option_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testmodel.posiotionSelect.equals("4"))
                {
                    image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    rVItemClickListener.onUnselectClick(v, position);
                }
                else
                {
                    image_option_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
                    image_option_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
                    if (testmodel.getType().equals("M")){
                        rVItemClickListener.onItemClick(v, position,"4","option_selected");
                    }else if (testmodel.getType().equals("T")){
                        rVItemClickListener.onItemClick(v, position,"4","true_false");
                    }else if (testmodel.getType().equals("F")){
                        rVItemClickListener.onItemClick(v, position,"4","fill_blank");
                    }else if (testmodel.getType().equals("S")){
                        rVItemClickListener.onItemClick(v, position,"4","answer");
                    }
                }

            }
        });
        // The page must be added to the container before it is returned; the returned view is also
        // the key that isViewFromObject and destroyItem receive.
        container.addView(view);
        return view;

    }


    /*callbacks for option selection and question navigation on a page*/
    public interface RVItemClickListener {
        /**
         * whichone is the tapped option number as a string, "1" to "4", and option_type is one of
         * the four kind strings chosen from the question type.
         */
        void onItemClick(View v , int position,String whichone,String option_type);
        /**
         * Called when the tapped option was already the stored choice; only that option's circle
         * has been cleared by then.
         */
        void onUnselectClick(View v, int position);
        void onLeftClick(View v, int position);
        void onRightClick(View v, int position);
    }




    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the root of test_attempt_adapter_view to be a LinearLayout; with any
        // other root type it throws ClassCastException.
        container.removeView((LinearLayout) object);
    }




    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view is itself the key object returned by instantiateItem, so identity
        // comparison is enough.
        return view == o;
    }


}
