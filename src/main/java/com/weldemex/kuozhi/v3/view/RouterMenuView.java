/*
 * Vertical container that shows a question's route as a breadcrumb of TextViews: the category
 * first, then the textbook, page and question number, each of these later ones prefixed with '>'.
 * Labels go into horizontal rows, and a new row starts whenever the running width of the current
 * row would go past the inner width read when setData runs. Only the category and textbook labels
 * are wired to the OnClickEventLisenter, so the listener must be set before setData for taps to
 * reach it.
 */
package com.weldemex.kuozhi.v3.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Question;

public class RouterMenuView extends LinearLayout {

    /**
     * Row that currently receives labels; it is replaced each time a label wraps.
     */
    private LinearLayout horizontalLinearLayout;
    /**
     * Sum of the measured widths of the labels in the current row.
     */
    private int totalWidth;
    /**
     * Inner width available to each row, in pixels, captured in setData.
     */
    int maxWidth;
    private Question.QuestionItem mQuestionItem;
    //字体大小
    private int textSize;
    private OnClickEventLisenter mOnClickEventLisenter;

    public RouterMenuView(Context context) {
        this(context, null);
    }

    public RouterMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouterMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void setData(Question.QuestionItem item) {
        setData(item, 0);
    }

    /**
     * Rebuilds from scratch: old rows are removed and a fresh first row is added. A textSize of 0
     * or less keeps the text size from the item layout.
     */
    public void setData(Question.QuestionItem item, int textSize) {
        removeAllViews();
        mQuestionItem = item;
        this.textSize = textSize;
        // getWidth() is 0 before the view has been laid out, which makes maxWidth zero or
        // negative. In that case every label starts its own new row, and the first row stays
        // empty.
        maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        Log.i("lzy", "with: " + maxWidth);
        horizontalLinearLayout = new LinearLayout(getContext());
        horizontalLinearLayout.setOrientation(HORIZONTAL);
        addView(horizontalLinearLayout);
        totalWidth = 0;
        TextView textCategory;
        //类目
        if (!TextUtils.isEmpty(item.getAsk_category_name())) {
            textCategory = addRouterView(item.getAsk_category_name());
            if (mOnClickEventLisenter != null) {
                textCategory.setOnClickListener(view -> {
                    mOnClickEventLisenter.onCategoryClick();
                });
            }
        }
        //教材
        String textBook = mQuestionItem.getText_book_name();
        TextView tvHaveTextBook = null;
        // The textbook label appears only when getEmptyTextBook() is "1". It shows the fixed
        // '>其它问题' label when the name is empty, and otherwise '>' plus the name.
        if ("1".equals(mQuestionItem.getEmptyTextBook()) && TextUtils.isEmpty(textBook)) {
            tvHaveTextBook = addRouterView(">其它问题");
        } else if ("1".equals(mQuestionItem.getEmptyTextBook()) && !TextUtils.isEmpty(textBook)) {
            tvHaveTextBook = addRouterView(">" + textBook);
        }
        if (tvHaveTextBook != null) {
            // Grey when the book status is "0" and a name exists; otherwise blue, which includes
            // the fixed label.
            if ("0".equals(mQuestionItem.getBook_status())&&!TextUtils.isEmpty(textBook)) {
                tvHaveTextBook.setTextColor(Color.parseColor("#999999"));
            } else {
                tvHaveTextBook.setTextColor(Color.parseColor("#ff4285f4"));
            }
            if (mOnClickEventLisenter != null) {
                tvHaveTextBook.setOnClickListener(view -> {
                    mOnClickEventLisenter.onBookClick();
                });
            }
        }
        // Page and question number show only when a textbook name exists, even if no textbook
        // label was added above.
        if (TextUtils.isEmpty(textBook)) {
            return;
        }
        //页数
        if (!TextUtils.isEmpty(mQuestionItem.getPage_num())) {
            addRouterView(">" + mQuestionItem.getPage_num() + "页");
        }
        //题号
        if (!TextUtils.isEmpty(mQuestionItem.getRow_num())) {
            addRouterView(">" + mQuestionItem.getRow_num() + "题");
        }
    }

    /**
     * Measures the new label at its natural size, then appends it to the current row or wraps
     * first. Example with maxWidth 300 and widths 120, 150, 80: the totals go 120, 270, then 350 >
     * 300, so the third label starts a second row and totalWidth resets to 80.
     */
    private TextView addRouterView(String text) {
        TextView textView = getRouterView(getContext(), textSize);
        textView.setText(text);
        Point pointMeasure = measureSize(textView);
        totalWidth += pointMeasure.x;
        if (totalWidth > maxWidth) {
            horizontalLinearLayout = new LinearLayout(getContext());
            horizontalLinearLayout.setOrientation(HORIZONTAL);
            addView(horizontalLinearLayout);
            totalWidth = pointMeasure.x;
        }
        horizontalLinearLayout.addView(textView);
        return textView;
    }

    private TextView getRouterView(Context context, int textSize) {
        TextView view = (TextView) View.inflate(context, R.layout.router_item_view, null);
        if (textSize > 0) {
            view.setTextSize(textSize);
        }
        return view;
    }

    private Point measureSize(View view) {
        // UNSPECIFIED specs let the TextView report the width its text wants, without any limit
        // from the parent.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        Point point = new Point();
        point.set(view.getMeasuredWidth(), view.getMeasuredHeight());
        return point;
    }

    public void setOnClickEventLisenter(OnClickEventLisenter mOnClickEventLisenter) {
        this.mOnClickEventLisenter = mOnClickEventLisenter;
    }

    //类目点击,教材点击
    public interface OnClickEventLisenter {
        //类目点击
        void onCategoryClick();

        //教材点击
        void onBookClick();

    }
}
