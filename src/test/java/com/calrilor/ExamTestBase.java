package com.calrilor;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Exam tests' steps: a bought package's exam tabs reached from the start, an attempt, and what the screens show. */
abstract class ExamTestBase extends ShopTestBase {

    /** The signed-in student has bought the SSC CGL test series (its mock and sectional packages). */
    protected void boughtSeries() throws Exception {
        signIn();
        buy("p1");
    }

    /** From home: Test Papers, the series, one of its tabs and package, to that package's exam tabs. */
    protected void openTestPapers(String tab, String pack) {
        phone.tap("ll_exams");
        tapSoon("SSC CGL Test Series 2025");
        tapSoon("Open");
        tapSoon(tab);
        tapSoon(pack);
        tapSoon("Start Now");
        waitFor("Exam");
    }

    /** From today's list: Attempt, tick the instructions and Start. */
    protected void attempt(String examName) {
        waitFor(() -> shows(examName));
        phone.tap("attempt_button");
        tapSoon("instruction_check");
        phone.tap("instruction_exam_start");
    }

    /** Taps the target once it shows (a reply may still be on its way). */
    protected void tapSoon(String target) {
        for (int i = 0; ; i++) {
            try {
                phone.tap(target);
                return;
            } catch (IllegalArgumentException e) {
                if (i == 40) {
                    throw e;
                }
                phone.waitSeconds(0.25);
            }
        }
    }

    /** Whether a shown view of the screen or its dialog has text containing the given one. */
    protected boolean shows(String text) {
        return phone.foreground() != null && shows(phone.foreground().getWindow().getDecorView(), text)
                || phone.dialog() != null && shows(phone.dialog().getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of one view of each row of a shown list (the dialog's first), e.g. the exam titles. */
    protected List<String> column(int listId, int viewId) {
        RecyclerView list = phone.dialog() != null ? phone.dialog().findViewById(listId) : null;
        list = list != null ? list : phone.foreground().findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /** The drawable resource of the background of the i-th cell of a question grid. */
    protected static int cell(ViewGroup grid, int i) {
        return shadowOf(grid.getChildAt(i).findViewById(R.id.gridlayout).getBackground()).getCreatedFromResId();
    }
}
