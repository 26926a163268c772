/*
 * Question-entry widget that pairs a text box capped at 300 characters with a four-column grid of
 * picked image paths. The grid's backing list holds ImageBean entries followed by one trailing
 * AddBean, which draws the add tile. New images are inserted at the front, so that tile stays
 * last. Tapping an image tile either deletes its entry or opens a full-screen pager through the
 * app engine. The add tile hands off to the PhotoView given to setTakePhotoView, which must be set
 * before the tile is tapped. initView() and clearQuestion reset both the text and the images.
 */
package com.weldemex.kuozhi.widget.question;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.R;
import com.weldemex.kuozhi.base.PhotoView;
import com.weldemex.kuozhi.clean.utils.GridSpacingItemDecoration;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.weldemex.kuozhi.widget.question.bind.AddBean;
import com.weldemex.kuozhi.widget.question.bind.AddBinder;
import com.weldemex.kuozhi.widget.question.bind.ImageBean;
import com.weldemex.kuozhi.widget.question.bind.QuestionViewImageItemBinder;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscriber;

import utils.AppUtils;

public class ESRequestView extends LinearLayout {
    private EditText          mEditText;
    private TextView          mTextCount;
    private RecyclerView      mRecyclerView;
    private MultiTypeAdapter  mMultiTypeAdapter;

    /**
     * Shared with the adapter through setItems. Every method that changes it keeps exactly one
     * AddBean at the end.
     */
    private List<Object> mItems = new ArrayList<>();
    private PhotoView mPhotoView;

    public ESRequestView(Context context) {
        this(context, null);
    }

    public ESRequestView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ESRequestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.request_view, this, false));
        mEditText = findViewById(R.id.et_question);
        mTextCount = findViewById(R.id.tv_count);
        mTextCount.setText("0/300");
        // Every edit updates the counter. The field text keeps the last input of at most 300
        // characters, which is used to roll back longer input.
        RxTextView.textChanges(mEditText)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Empty text resets the counter and the saved text.
                        if (TextUtils.isEmpty(charSequence)) {
                            text = "";
                            mTextCount.setText("0/300");
                            return;
                        }
                        int count = charSequence.length();
                        mTextCount.setText(String.format(Locale.CHINA, context.getString(R.string.text_count), String.valueOf(count), "300"));
                        // Over the limit: restore the last accepted text
                        if (charSequence.length() > 300) {
                            // Setting the saved text fires textChanges again, so the counter is
                            // recomputed from the restored length. For example, pasting up to 305
                            // characters shows 305/300 and then immediately the old count.
                            // setSelection puts the cursor at the end.
                            mEditText.setText(text);
                            mEditText.setSelection(text.length());
                        } else {
                            text = charSequence.toString();
                        }
                    }
                });
        mRecyclerView = findViewById(R.id.rv_picture);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, AppUtils.dp2px(context, 10), false));
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Both frames of an image tile report here; the id of the tapped view decides between
        // deleting and previewing.
        mMultiTypeAdapter.register(ImageBean.class, new QuestionViewImageItemBinder(context, (view, position) -> {
            switch (view.getId()) {
                case R.id.fl_delete:
                    // position indexes mItems directly, since that list was given to the adapter.
                    mItems.remove(position);
                    mMultiTypeAdapter.notifyDataSetChanged();
                    break;
                case R.id.fl_image:
                    // Paths are collected in list order. Because images come before the AddBean,
                    // the tile position is also the index into imageList. For example, with items
                    // [b, a, Add], tapping a gives index 1, which is a.
                    ArrayList<String> imageList = new ArrayList<>();
                    for (Object object : mItems) {
                        if (object instanceof ImageBean) {
                            imageList.add(((ImageBean) object).getPath());
                        }
                    }
                    if (ListUtils.haveData(imageList)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", position);
                        bundle.putStringArrayList("imageList", imageList);
                        WeldemexApp.app.mEngine.runNormalPluginWithBundle("ViewPagerActivity", context, bundle);
                    }
                    break;
                default:
                    break;
            }
        }));
        mMultiTypeAdapter.register(AddBean.class, new AddBinder((view, position) -> {
            // Tapping the add tile with no PhotoView set fails at once with a RuntimeException.
            if (mPhotoView == null) {
                throw new RuntimeException("mPhotoView is null,call setTakePhotoView()");
            }
            mPhotoView.showBottomDialog();
        }));
        mMultiTypeAdapter.setItems(mItems);
        // The placeholder is added after setItems but before setAdapter, so the first layout
        // already shows it.
        mItems.add(new AddBean());
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    public String getMessage() {

        return mEditText.getText().toString().trim();
    }

    // The last item is always the AddBean placeholder
    public List getImageList() {
        // With only the AddBean present this returns an empty list. Being a subList view of
        // mItems, it can no longer be used once mItems is added to or removed from.
        return mItems.subList(0, mItems.size() - 1);
    }

    /**
     * Last accepted input of at most 300 characters. The watcher writes it, and restores it when
     * input grows past the limit.
     */
    private String text = "";

    public void setImageListAndUpdate(String path) {
        // Inserting at index 0 puts the newest image first and keeps the AddBean last.
        mItems.add(0, new ImageBean(path));
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    public void remove(String path) {
        for (Object item : mItems) {
            // Only the first ImageBean with an equal path is removed. Breaking right after the
            // removal ends the for-each loop before its iterator sees the change. A null path
            // throws a NullPointerException.
            if (item instanceof ImageBean && path.equals(((ImageBean) item).getPath())) {
                mItems.remove(item);
                break;
            }
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Click callback used by both binders; it receives the tapped view and its adapter position.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setTakePhotoView(PhotoView photoView) {
        mPhotoView = photoView;
    }

    /**
     * Clearing the text fires the watcher, which resets the counter to 0/300. Unlike
     * clearQuestion, this method binds the adapter again through setItems and setAdapter instead
     * of only notifying it.
     */
    public void initView() {
        mEditText.setText("");
        mItems.clear();
        mItems.add(new AddBean());
        mMultiTypeAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    public void clearQuestion() {
        mEditText.setText("");
        mItems.clear();
        mItems.add(new AddBean());
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
