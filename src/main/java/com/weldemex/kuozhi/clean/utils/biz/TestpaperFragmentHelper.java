/*
 * Builds a test paper's pages and question views from its questionTypeSeq. The title list and the
 * type list come out in the same order and match index by index, which addQuestionViews relies on
 * to pair each title with its type. Questions are added to one LinearLayout as HTML text views,
 * numbered from 1 on each page. Materials recurse into their sub-questions, and only questions
 * without subs get the caller's footer.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.clean.bean.test.QuestionItem;
import com.weldemex.kuozhi.clean.bean.test.QuestionType;
import com.weldemex.kuozhi.clean.bean.test.TestpaperDescription;
import com.weldemex.kuozhi.clean.widget.component.ESTestPaperImageGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pages of a paper's answer and analysis screens: one a question type, in the paper's order,
 * each under its type's title, with the paper's questions of that type.
 */
public class TestpaperFragmentHelper {
    /** Adds what a screen shows under a question that takes an answer (not a material's stem). */
    public interface QuestionFooter {
        void addTo(LinearLayout questionList, QuestionItem question);
    }

    /**
     * One title per question type, in questionTypeSeq order, so index i matches
     * getTestpaperFragments' index i.
     */
    public static ArrayList<String> getTestpaperTypeTitles(TestpaperDescription testpaper) {
        ArrayList<String> titles = new ArrayList<>();
        for (QuestionType type : testpaper.questionTypeSeq) {
            titles.add(type.title);
        }
        return titles;
    }

    public static ArrayList<QuestionType> getTestpaperFragments(TestpaperDescription testpaper) {
        // A new list, so the caller can reorder or trim it without touching the paper's own
        // sequence.
        return new ArrayList<>(testpaper.questionTypeSeq);
    }

    /** Each page's title, then its questions numbered from 1; pages without questions are left out. */
    public static void addQuestionViews(LinearLayout questionList, List<String> titles, List<QuestionType> types,
                                        Map<QuestionType, List<QuestionItem>> items, QuestionFooter footer) {
        // titles.get(i) belongs to types.get(i), so both lists must be the same length and in the
        // same order.
        for (int i = 0; i < types.size(); i++) {
            List<QuestionItem> questions = items.get(types.get(i));
            // A type with no entry in items gets neither a title nor questions. An empty list,
            // unlike null, still adds the title.
            if (questions == null) {
                continue;
            }
            TextView titleView = new TextView(questionList.getContext());
            titleView.setText(titles.get(i));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            questionList.addView(titleView);
            addQuestions(questionList, questions, footer);
        }
    }

    private static void addQuestions(LinearLayout questionList, List<QuestionItem> questions, QuestionFooter footer) {
        // Numbering starts again at 1 for every page and for every material's sub-questions. For
        // example, a material numbered 3 with two subs adds 3, then 1 and 2.
        for (int number = 0; number < questions.size(); number++) {
            QuestionItem question = questions.get(number);
            questionList.addView(createQuestionView(questionList.getContext(), number + 1, question));
            // A question with subs is added as a stem only, and its subs get the footers instead.
            if (question.subs != null) {
                addQuestions(questionList, question.subs, footer);
            } else {
                footer.addTo(questionList, question);
            }
        }
    }

    /** The question's number and stem, then its choices lettered A, B, C…, as HTML with images. */
    private static TextView createQuestionView(Context context, int number, QuestionItem question) {
        // The stem is added as HTML without escaping, so its tags and images are rendered.
        StringBuilder html = new StringBuilder().append(number).append(". ").append(question.stem);
        if (question.choices != null) {
            for (int i = 0; i < question.choices.size(); i++) {
                // Letters come from 'A' plus the index: the third choice, i = 2, is written "C. "
                // after a line break.
                html.append("<br>").append((char) ('A' + i)).append(". ").append(question.choices.get(i));
            }
        }
        TextView questionView = new TextView(context);
        // the image getter scales each image to the view's width, known once the view is laid out
        questionView.post(() -> questionView.setText(Html.fromHtml(html.toString(), new ESTestPaperImageGetter(context, questionView), null)));
        return questionView;
    }
}
