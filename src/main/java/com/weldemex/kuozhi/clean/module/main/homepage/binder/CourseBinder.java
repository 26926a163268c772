/*
 * Binds a home-page course or classroom entry into a list row for the multitype adapter.
 * onCreateViewHolder inflates the row and ViewHolder caches its child views; onBindViewHolder then
 * fills them from a ChannelNew.ItemBean.DataBean. Binding sets the cover image, title, discount
 * badge, price, up to three tags, student count and divider, and attaches a click listener that
 * opens either the classroom plugin or CourseSetActivity depending on itemType. The Activity given
 * to the constructor is used for image loading, string and colour lookup, and navigation. Price
 * text goes through subZeroAndDot to drop trailing zeros.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ChannelNew;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.utils.Constants;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.math.BigDecimal;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

import utils.GlideApp;

public class CourseBinder extends ItemViewBinder<ChannelNew.ItemBean.DataBean, CourseBinder.ViewHolder> {

    /**
     * An itemType of this value sends a click to the plugin named by CLASSROOM_ACTIVITY and makes
     * the price come from getPrice.
     */
    public static final String CLASSROOM = "classroom";
    public static final String CLASSROOM_ACTIVITY = "ClassroomActivity";


    /**
     * Kept for the binder's lifetime and used as Glide's lifecycle owner, as the source of strings
     * and colours, and as the launch context for both click targets.
     */
    private Activity mActivity;

    public CourseBinder(Activity activity) {
        this.mActivity = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_cource, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChannelNew.ItemBean.DataBean course) {

        // isLast comes from whoever builds the list, and the last item hides its divider. It is
        // set on every bind because holders are recycled.
        holder.dividerLine.setVisibility(course.isLast ? View.GONE : View.VISIBLE);
        // The listener captures this bind's course, so a recycled row gets a new listener for its
        // new item. CLASSROOM.equals tolerates a null itemType, which falls to the course-set
        // branch. getId must be an integer string, or parseInt throws inside the click.
        holder.itemView.setOnClickListener(v -> {
            if (CLASSROOM.equals(course.itemType)) {
                WeldemexApp.app.mEngine.runNormalPlugin(CLASSROOM_ACTIVITY, mActivity, intent -> {
                    intent.putExtra("Classroom_id", Integer.parseInt(course.getId()));
                });
            } else {
                CourseSetActivity.launch(mActivity, Integer.parseInt(course.getId()));
            }
        });


        //加载课程缩略图
        GlideApp.with(mActivity).load(course.getCover().getLarge()).apply(Constants.IMAGE_COURSE_OPTION).into(holder.iVCourse);
        //显示课程名称
        holder.tvCourseName.setText(course.getTitle());
        // The badge shows for any parseable discount other than exactly 10, so "8.5" shows it
        // while "10" or "10.0" hides it. A null or non-numeric discount also hides it.
        try {
            float discount = Float.parseFloat(course.getDiscount());
            if (discount == 10) {
                holder.tvDiscount.setVisibility(View.GONE);
            } else {
                holder.tvDiscount.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException | NullPointerException e) {
            holder.tvDiscount.setVisibility(View.GONE);
        }

        //显示课程价格
        String coursePrice;
        // Classroom and plain course items show getPrice, and every other type shows the minimum
        // course price. A null itemType, a null price or a non-numeric price ends in the catch and
        // shows the undefined string.
        try {
            if (course.itemType.equals(CLASSROOM) || course.itemType.equals("course")) {
                coursePrice = course.getPrice();
            } else {
                coursePrice = course.getMinCoursePrice();
            }
            Log.i("lzy", "itemType: " + course.itemType + " coursePrice:" + coursePrice);
            //保留5位小数,四舍五入
            double courseMoney = new BigDecimal(coursePrice).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();

            // Traced: price "100.00" becomes BigDecimal 100.00000, then double 100.0, then
            // "100.0", and subZeroAndDot turns that into "100". A price of zero or below shows the
            // free string instead.
            if (courseMoney > 0) {
                holder.tvPrice.setText(String.format(Locale.CHINA, mActivity.getString(R.string.home_page_course_price), subZeroAndDot(String.valueOf(courseMoney))));
                holder.tvPrice.setTextColor(mActivity.getResources().getColor(R.color.course_item_price_text_color));
            } else {
                holder.tvPrice.setText(R.string.free);
                holder.tvPrice.setTextColor(mActivity.getResources().getColor(R.color.course_item_price_text_color));
            }
        } catch (NumberFormatException | NullPointerException e) {
            holder.tvPrice.setText(R.string.undefined);
            holder.tvPrice.setTextColor(mActivity.getResources().getColor(R.color.course_item_price_text_color));
        }

        // All three tag views are hidden first, so a recycled row never keeps tags from its
        // previous item. The loop then shows again only the slots with a non-empty name.
        holder.tvTag1.setVisibility(View.GONE);
        holder.tvTag2.setVisibility(View.GONE);
        holder.tvTag3.setVisibility(View.GONE);

        if (course.getTag() != null) {
            // Indexes 0 to 2 map to the three tag views, and tags past the third are ignored. A
            // name longer than three characters keeps its first three plus "...", so "Python"
            // becomes "Pyt..." while "Art" stays as it is.
            for (int i = 0; i < course.getTag().size(); i++) {
                String tag = course.getTag().get(i).getName();
                boolean isVisbily = !TextUtils.isEmpty(tag);

                switch (i) {
                    case 0:
                        holder.tvTag1.setVisibility(isVisbily ? View.VISIBLE : View.GONE);
                        if (isVisbily) {
                            tag = tag.length() > 3 ? tag.substring(0, 3) + "..." : tag;
                            holder.tvTag1.setText(tag);
                        }
                        break;
                    case 1:
                        holder.tvTag2.setVisibility(isVisbily ? View.VISIBLE : View.GONE);
                        if (isVisbily) {
                            tag = tag.length() > 3 ? tag.substring(0, 3) + "..." : tag;
                            holder.tvTag2.setText(tag);
                        }
                        break;
                    case 2:
                        holder.tvTag3.setVisibility(isVisbily ? View.VISIBLE : View.GONE);
                        if (isVisbily) {
                            tag = tag.length() > 3 ? tag.substring(0, 3) + "..." : tag;
                            holder.tvTag3.setText(tag);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        //显示课程购买人数
        holder.tvPurchaseNumber.setText(String.format(Locale.CHINA, mActivity.getString(R.string.home_page_course_number), course.getStudentNum()));
    }


    /**
     * Finds each child view once per inflated row so binding never searches the tree again. The
     * purchase count lives in the tv_volume view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iVCourse;
        TextView tvPurchaseNumber;
        TextView tvPrice;
        TextView tvCourseName;
        TextView tvTag1;
        TextView tvTag2;
        TextView tvTag3;
        TextView tvDiscount;
        View dividerLine;

        public ViewHolder(View view) {
            super(view);
            iVCourse = view.findViewById(R.id.iv_course);
            tvPurchaseNumber = view.findViewById(R.id.tv_volume);
            tvPrice = view.findViewById(R.id.tv_price);
            tvCourseName = view.findViewById(R.id.tv_course_name);
            tvTag1 = view.findViewById(R.id.tv_tag1);
            tvTag2 = view.findViewById(R.id.tv_tag2);
            tvTag3 = view.findViewById(R.id.tv_tag3);
            tvDiscount = view.findViewById(R.id.tv_discount);
            dividerLine = view.findViewById(R.id.divider_line);
        }
    }

    /**
     * 去掉小数点后多余的 0
     */
    private String subZeroAndDot(String number) {
        // Only strings with a dot after their first character are trimmed. Trailing zeros go
        // first, then a dot left at the end, so "12.50" gives "12.5" and "3.0" gives "3." and then
        // "3". A string with no dot, such as "120", keeps its zeros.
        if (number.indexOf(".") > 0) {
            //去掉多余的0
            number = number.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }
}
