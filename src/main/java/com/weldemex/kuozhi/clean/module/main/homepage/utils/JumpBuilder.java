/*
 * Turns an action string and its parameter into navigation from a home-page entry. Callers chain
 * builder(context), setAction and setParams, then call jump, which reads both fields. A "webview"
 * action either opens the classroom plugin for a classroom link or hands the URL to the system
 * viewer. A "course" action fetches the course project over HTTP before opening CourseSetActivity,
 * and any other action does nothing.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ToastUtils;

public class JumpBuilder {

    /**
     * Both fields are read only by jump. If jump runs before setParams, the null params causes an
     * exception that the outer catch swallows.
     */
    private String action;
    private String params;
    private Context mContext;

    public static JumpBuilder builder(Context context) {
        return new JumpBuilder(context);
    }

    JumpBuilder(Context context) {
        this.mContext = context;
    }

    public JumpBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public JumpBuilder setParams(String params) {
        this.params = params;
        return this;
    }

    public void jump() {
        try {
            if ("webview".equals(action)) {
                //拦截正则，当发现是班级链接时，跳转到班级页面
                String regex = "/classroom/(\\d+)";
                // find searches anywhere in params, so a URL whose path contains
                // "/classroom/42/..." yields classroom id 42 and opens the classroom plugin
                // instead of a browser. An id too large for an int fails parseInt, and the inner
                // catch only prints it.
                Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
                Matcher matcher = pattern.matcher(params);
                if (matcher.find()) {
                    if (matcher.groupCount() >= 1) {
                        try {
                            int classroomId = Integer.parseInt(matcher.group(1));
                            CoreEngine.create(mContext).runNormalPlugin("ClassroomActivity", mContext, intent -> {
                                intent.putExtra("Classroom_id", classroomId);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Other URLs are completed first. A null result opens nothing; otherwise an
                    // ACTION_VIEW intent lets the system pick the handler.
                    String url = completeWithHttp(params);
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }
                }
            } else if ("course".equals(action)) {
                // params must be the numeric course id. The project request runs on the IO
                // scheduler and delivers its result on the main thread, where the response's
                // course set id, the original course id and "learn" are passed to
                // CourseSetActivity. A request error is shown as a toast.
                int courseId = Integer.parseInt(params);
                HttpUtils.getInstance().addTokenHeader(WeldemexApp.app.token)
                        .createApi(CourseApi.class)
                        .getCourseProject(courseId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubscriberProcessor<CourseProject>() {
                            @Override
                            public void onNext(CourseProject project) {
                                CourseSetActivity.launch(mContext, project.courseSet.id, courseId, "learn");
                            }

                            @Override
                            public void onError(ErrorResult.Error error) {
                                ToastUtils.show(mContext, error.message);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String completeWithHttp(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else if (url.startsWith("taobao")) {
            if (AppUtils.isAppInstalled("com.taobao.taobao")) {
                return url;
            } else {
                ToastUtils.showShort("请先安装淘宝客户端");
                return null;
            }

        }
        return "http://" + url;
    }


}
