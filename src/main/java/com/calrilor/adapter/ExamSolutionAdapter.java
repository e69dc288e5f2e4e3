/*
 * Pages through exam questions in a ViewPager, one page per solution model. Each page shows the
 * question in a WebView, then four options and an optional explanation rendered with
 * Html.fromHtml. Each option gets its own PicassoImageGetter, and each option circle is marked
 * from the correct and selected answers. The page root is added to the container and also returned
 * as the page key, which is why isViewFromObject compares by identity and destroyItem removes that
 * same view. Arrow taps go to the listener from setRVItemClickListener, which must be set before
 * any tap.
 */
package com.calrilor.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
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
import com.calrilor.model.ExamSolutionModel;

import java.util.List;

public class ExamSolutionAdapter extends PagerAdapter {
    private Context mContext;
    private List<ExamSolutionModel> examSolutionModelList;

    private RVItemClickListener rVItemClickListener;

    public void setRVItemClickListener(RVItemClickListener rVItemClickListener) {
        this.rVItemClickListener = rVItemClickListener;
    }

    public ExamSolutionAdapter(Context mContext, List<ExamSolutionModel> examSolutionModelList) {
        this.mContext = mContext;
        this.examSolutionModelList = examSolutionModelList;
    }

    @Override
    public int getCount() {
        return examSolutionModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with attachToRoot false because the view is added to the container explicitly
        // at the end of this method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.solution_exam_adapter_view, container, false);
        final TextView test_sn = view.findViewById(R.id.test_sn);
        final TextView negative_positive_marks = view.findViewById(R.id.negative_positive_marks);
        final TextView show_instruction = view.findViewById(R.id.show_instruction);
        final AppTextView test_title = view.findViewById(R.id.test_title);
        final WebView web_view_test = view.findViewById(R.id.web_view_test);
        final AppTextView option_text_a = view.findViewById(R.id.option_text_a);
        final AppTextView option_text_b = view.findViewById(R.id.option_text_b);
        final AppTextView option_text_c = view.findViewById(R.id.option_text_c);
        final AppTextView option_text_d = view.findViewById(R.id.option_text_d);
        final LinearLayout layout_option_a = view.findViewById(R.id.layout_option_a);
        final LinearLayout layout_option_b = view.findViewById(R.id.layout_option_b);
        final LinearLayout layout_option_c = view.findViewById(R.id.layout_option_c);
        final LinearLayout layout_option_d = view.findViewById(R.id.layout_option_d);
        final ImageView circle_a = view.findViewById(R.id.circle_a);
        final ImageView circle_b = view.findViewById(R.id.circle_b);
        final ImageView circle_c = view.findViewById(R.id.circle_c);
        final ImageView circle_d = view.findViewById(R.id.circle_d);
        final ImageView solution_left = view.findViewById(R.id.solution_left);
        final ImageView solution_right = view.findViewById(R.id.solution_right);
        final AppTextView explaination =  view.findViewById(R.id.explaination);
        // The left arrow reports onItemNext and the right arrow reports onPrevClick, each with
        // this page's position.
        solution_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rVItemClickListener.onItemNext(v,position);
            }
        });
        solution_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rVItemClickListener.onPrevClick(v,position);
            }
        });

        ExamSolutionModel examSolutionModel = examSolutionModelList.get(position);
        // For example, marks 4 and negative marks 1 give "+ 4 - 1".
        negative_positive_marks.setText("+ " + examSolutionModel.getMarks() + " - " + examSolutionModel.getQnegative_marks());
        test_sn.setText(examSolutionModel.getQues_no());

        PicassoImageGetter imageGetter = new PicassoImageGetter(test_title, this.mContext);
        String questionText = examSolutionModel.getQuestion();
        // Scripts in the question HTML can run and open windows without a user gesture, plugins
        // are on, and the built-in zoom controls are off.
        WebSettings webSettings = web_view_test.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Returning false lets the WebView load tapped links itself instead of handing them to
        // another app.
        web_view_test.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }
        });
        // The page is loaded with no base URL, so relative image paths cannot resolve. Every
        // src="/img... is prefixed with API.BaseDomain; for example, src="/img/a.png" becomes
        // src="<BaseDomain>/img/a.png".
        web_view_test.loadDataWithBaseURL(null, examSolutionModel.getQuestion().replace("src=\"/img", "src=\"" + API.BaseDomain + "/img"), "text/html", "utf-8", null);


        // Each text view gets a getter built with that view, and fromHtml calls it for every img
        // tag in that view's HTML.
        imageGetter = new PicassoImageGetter(option_text_a, this.mContext);

        // Drops <p> tags so Html.fromHtml adds no paragraph breaks, and turns the escaped image
        // markup back into a real tag so the image getter sees it. Example: "&lt;p&gt;&lt;img
        // src=x&lt;/p&gt;/&gt;" becomes "<img src=x/>". replaceAll takes a regex, and these
        // patterns contain no regex metacharacters; any new pattern with one needs quoting.
        questionText = examSolutionModel.getOption1().replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("&lt;p&gt;&lt;img", "<img").replaceAll("&lt;/p&gt;/&gt;", "/>");
        // API 24 (N) and above use the overload with flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY matches the behaviour of the older overload, so both branches
            // render the same markup the same way.
            option_text_a.setText(Html.fromHtml(questionText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            option_text_a.setText(Html.fromHtml(questionText, imageGetter, null));
        }
        imageGetter = new PicassoImageGetter(option_text_b, this.mContext);
        // Same tag cleanup as option A; options C and D below repeat it with their own getters.
        questionText = examSolutionModel.getOption2().replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("&lt;p&gt;&lt;img", "<img").replaceAll("&lt;/p&gt;/&gt;", "/>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            option_text_b.setText(Html.fromHtml(questionText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            option_text_b.setText(Html.fromHtml(questionText, imageGetter, null));
        }
        imageGetter = new PicassoImageGetter(option_text_c, this.mContext);
        questionText = examSolutionModel.getOption3().replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("&lt;p&gt;&lt;img", "<img").replaceAll("&lt;/p&gt;/&gt;", "/>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            option_text_c.setText(Html.fromHtml(questionText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            option_text_c.setText(Html.fromHtml(questionText, imageGetter, null));
        }
        imageGetter = new PicassoImageGetter(option_text_d, this.mContext);
        questionText = examSolutionModel.getOption4().replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("&lt;p&gt;&lt;img", "<img").replaceAll("&lt;/p&gt;/&gt;", "/>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            option_text_d.setText(Html.fromHtml(questionText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            option_text_d.setText(Html.fromHtml(questionText, imageGetter, null));
        }
        // The literal text "null" means there is no explanation, and the view is hidden. Any other
        // value gets the same cleanup and rendering as the options.
        if (examSolutionModel.getExplanation().equals("null")){
            explaination.setVisibility(View.GONE);
        }else{
            imageGetter = new PicassoImageGetter(explaination, this.mContext);
            String explanation = examSolutionModel.getExplanation().replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("&lt;p&gt;&lt;img", "<img").replaceAll("&lt;/p&gt;/&gt;", "/>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                explaination.setText(Html.fromHtml(explanation, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
            } else {
                explaination.setText(Html.fromHtml(explanation, imageGetter, null));
            }
        }

        // For each option n from 1 to 4: the correct option gets check_round, otherwise the
        // selected option gets wrong_ans, otherwise no_check. For example, correct "2" and
        // selected "3" give a no_check, b check_round, c wrong_ans, d no_check. If the selected
        // option is the correct one, only check_round appears.
        if (examSolutionModel.getCorrect_answer().equals("1")) {
            // ContextCompat.getDrawable uses the lookup that suits the device's API level; the
            // application context is used here, not mContext.
            circle_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        } else {
            if (examSolutionModel.getOption_selected().equals("1")) {
                circle_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.wrong_ans));
            } else {
                circle_a.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            }
        }

        if (examSolutionModel.getCorrect_answer().equals("2")) {
            circle_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        } else {
            if (examSolutionModel.getOption_selected().equals("2")) {
                circle_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.wrong_ans));
            } else {
                circle_b.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            }
        }
        if (examSolutionModel.getCorrect_answer().equals("3")) {
            circle_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        } else {
            if (examSolutionModel.getOption_selected().equals("3")) {
                circle_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.wrong_ans));
            } else {
                circle_c.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            }
        }
        if (examSolutionModel.getCorrect_answer().equals("4")) {
            circle_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.check_round));
        } else {
            if (examSolutionModel.getOption_selected().equals("4")) {
                circle_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.wrong_ans));
            } else {
                circle_d.setImageDrawable(ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.no_check));
            }
        }

        // The adapter adds the page to the container itself; the ViewPager does not.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the layout's root to be a LinearLayout; any other root type makes page
        // removal throw ClassCastException.
        container.removeView((LinearLayout) object);
    }


    /**
     * Receives arrow taps from each page; both methods get the position of the page whose arrow
     * was tapped.
     */
    public interface RVItemClickListener {
        public void onItemNext(View view, int position);
        public void onPrevClick(View view, int position);
    }
}
