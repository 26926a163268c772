/*
 * Binds each question item to a card: question text, an answer line built from the answerer's name
 * and content, ask and update times, and two nested picture grids for question and answer images.
 * Each grid gets a fresh PictureAdapter on every bind, and tapping a picture opens the
 * ViewPagerActivity plugin with that grid's whole list and the tapped index. The divider and the
 * answer views are shown or hidden according to whether the answer name and content are empty.
 */
package com.weldemex.kuozhi.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Question;
import com.weldemex.kuozhi.clean.utils.GridSpacingItemDecoration;
import com.weldemex.kuozhi.clean.utils.biz.TimeUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.AppUtils;

public class QuestionAdapter extends CommonAdapter<Question.QuestionItem> {
    private Context mContext;

    public QuestionAdapter(Context context, int layoutId, List<Question.QuestionItem> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Question.QuestionItem questionItem, int position) {
        // The divider hides only when both answer name and answer content are empty; either one
        // alone keeps it shown.
        if (TextUtils.isEmpty(questionItem.getAnswer_name()) && TextUtils.isEmpty(questionItem.getAnswer_content())) {    /*如果没有问题回答 隐藏分割线*/
            // divider is looked up in com.weldemex.kuozhi.R, imported above, while every other id
            // here is qualified with com.weldemex.R.
            holder.setVisible(R.id.divider, false);
        } else {
            holder.setVisible(R.id.divider, true);
        }
        holder.setText(com.weldemex.R.id.tv_question, questionItem.getAsk_content())
                .setText(com.weldemex.R.id.tv_answer, String.format(Locale.CHINA, mContext.getString(com.weldemex.R.string.text_answer_content), questionItem.getAnswer_name(), TextUtils.isEmpty(questionItem.getAnswer_content()) ? "" : questionItem.getAnswer_content()))
                .setText(com.weldemex.R.id.tv_time, TimeUtils.getTime(TimeUtils.DEFAULT_DATE_FORMAT_1, Long.parseLong(questionItem.getCreated_time()) * 1000))
                .setText(com.weldemex.R.id.tv_answer_time, TimeUtils.getTime(TimeUtils.DEFAULT_DATE_FORMAT_1, Long.parseLong(questionItem.getUpdated_time()) * 1000));
        RecyclerView askPictureView = holder.getView(com.weldemex.R.id.rv_ask_picture);
        RecyclerView answerPictureView = holder.getView(com.weldemex.R.id.rv_answer_picture);
        // A grid is rebuilt through setPicture only when its list has data; otherwise it is set
        // GONE and takes no space.
        if (ListUtils.haveData(questionItem.getAsk_pics())) {
            askPictureView.setVisibility(View.VISIBLE);
            setPicture(questionItem.getAsk_pics(), askPictureView);
        } else {
            askPictureView.setVisibility(View.GONE);
        }
        if (ListUtils.haveData(questionItem.getAns_pics())) {
            answerPictureView.setVisibility(View.VISIBLE);
            setPicture(questionItem.getAns_pics(), answerPictureView);
        } else {
            answerPictureView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(questionItem.getAnswer_content())
                && !TextUtils.isEmpty(questionItem.getAnswer_content())
                && !TextUtils.isEmpty(questionItem.getAnswer_content())) {
            // Runs after the grid checks above, so the visibility set here for rv_answer_picture
            // is the one that remains.
            holder.setVisible(com.weldemex.R.id.tv_answer, true)
                    .setVisible(com.weldemex.R.id.tv_answer_time, true)
                    .setVisible(com.weldemex.R.id.rv_answer_picture, true);
        } else {
            holder.setVisible(com.weldemex.R.id.tv_answer, false)
                    .setVisible(com.weldemex.R.id.tv_answer_time, false)
                    .setVisible(com.weldemex.R.id.rv_answer_picture, false);
        }
    }

    /**
     * Sets a new layout manager and adapter on every call, and the spacing decoration on the first.
     * A null or empty list gives an empty grid.
     */
    private void setPicture(List<String> pictures, RecyclerView pictureView) { /*设置图片显示*/
        List<String> finalList;
        if (ListUtils.haveData(pictures)) {
            finalList = pictures;
        } else {
            // Substituting an empty list keeps finalList non-null, so the click handler can always
            // iterate it.
            finalList = new ArrayList<>();
        }
        // Every bind installs a new three-span GridLayoutManager, since a recycled view's grid is
        // rebuilt from scratch.
        pictureView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Without this check a recycled view would gain one more spacing decoration on each
        // rebind, widening the gaps every time.
        if (pictureView.getItemDecorationCount() == 0) {
            pictureView.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dp2px(mContext, 7), false));
        }
        PictureAdapter pictureAdapter = new PictureAdapter(mContext, com.weldemex.R.layout.adapter_picture, finalList);
        pictureAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {     /*点击图片 跳转到图片查看页面*/
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Copied into an ArrayList because Bundle.putStringArrayList takes only ArrayList,
                // while finalList can be any List.
                ArrayList<String> imageList = new ArrayList<>();
                for (String path : finalList) {
                    imageList.add(path);
                }
                if (ListUtils.haveData(imageList)) {
                    Bundle bundle = new Bundle();
                    // position indexes imageList directly, since both the adapter and imageList
                    // come from finalList in the same order.
                    bundle.putInt("index", position);
                    bundle.putStringArrayList("imageList", imageList);
                    WeldemexApp.app.mEngine.runNormalPluginWithBundle("ViewPagerActivity", mContext, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        pictureView.setAdapter(pictureAdapter);
    }

}
