/*
 * Holds one page of question items together with its paging numbers. The outer Question stores
 * only the item list and a PagingBean. Each QuestionItem carries question and answer text, asker
 * and answerer details, a textbook position and picture lists, all as strings, plus an optional
 * Avatar. QuestionItem and Avatar implement Android's Parcelable, so single items can go into a
 * Parcel, as inside an Intent or Bundle. Question and PagingBean do not. In each Parcelable,
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel stores
 * values by position, not by name.
 */
package com.weldemex.kuozhi.clean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unlike its items, this wrapper is not Parcelable: only QuestionItem and its Avatar can be
 * written to a Parcel.
 */
public class Question {
    /**
     * Null until set, so check it before reading total, offset or limit.
     */
    private PagingBean           paging;
    /**
     * May be null or empty. The getter returns this same list object, so changes made through it
     * change this Question.
     */
    private List<QuestionItem> data;

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }

    public List<QuestionItem> getData() {
        return data;
    }

    public void setData(List<QuestionItem> data) {
        this.data = data;
    }

    /**
     * One question with its answer. Flag-like fields such as is_fixed, is_vip and is_hot are kept
     * as strings, so any test on them must compare text, not booleans or numbers.
     */
    public static class QuestionItem implements Parcelable {

        private String id;
        private String asker_id;
        private String asker_name;
        private String ask_content;
        private String is_fixed;
        private String is_vip;
        private String answer_id;
        private String answer_name;
        private String answer_content;
        private String is_hot;
        private String ask_category_id;
        private String ask_category_name;
        private String text_book_id;
        private String text_book_name;
        private String page_num;
        private String row_num;
        private String top_id;
        private String last_answer_time;
        private String updated_time;
        private String created_time;
        /**
         * Both picture lists are written as string lists. After a Parcel round trip, a null list
         * comes back null and an empty list comes back empty.
         */
        private List<String> ans_pics;
        private List<String> ask_pics;
        /**
         * Nested Parcelable, written together with its class name so it can be rebuilt on read; it
         * may be null.
         */
        private Avatar asker_avatar;
        private String book_status;
        /**
         * Written and read last, after book_status. A new field added at the end of both
         * writeToParcel and the Parcel constructor leaves every existing position unchanged.
         */
        private String emptyTextBook;

        public String getEmptyTextBook() {
            return emptyTextBook;
        }

        public void setEmptyTextBook(String emptyTextBook) {
            this.emptyTextBook = emptyTextBook;
        }
        public String getBook_status() {
            return book_status;
        }

        public void setBook_status(String book_status) {
            this.book_status = book_status;
        }

        public Avatar getAsker_avatar() {
            return asker_avatar;
        }

        public void setAsker_avatar(Avatar asker_avatar) {
            this.asker_avatar = asker_avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAsker_id() {
            return asker_id;
        }

        public void setAsker_id(String asker_id) {
            this.asker_id = asker_id;
        }

        public String getAsker_name() {
            return asker_name;
        }

        public void setAsker_name(String asker_name) {
            this.asker_name = asker_name;
        }

        public String getAsk_content() {
            return ask_content;
        }

        public void setAsk_content(String ask_content) {
            this.ask_content = ask_content;
        }

        public String getIs_fixed() {
            return is_fixed;
        }

        public void setIs_fixed(String is_fixed) {
            this.is_fixed = is_fixed;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(String answer_id) {
            this.answer_id = answer_id;
        }

        public String getAnswer_name() {
            return answer_name;
        }

        public void setAnswer_name(String answer_name) {
            this.answer_name = answer_name;
        }

        public String getAnswer_content() {
            return answer_content;
        }

        public void setAnswer_content(String answer_content) {
            this.answer_content = answer_content;
        }

        public List<String> getAns_pics() {
            return ans_pics;
        }

        public void setAns_pics(List<String> ans_pics) {
            this.ans_pics = ans_pics;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getAsk_category_id() {
            return ask_category_id;
        }

        public void setAsk_category_id(String ask_category_id) {
            this.ask_category_id = ask_category_id;
        }

        public String getAsk_category_name() {
            return ask_category_name;
        }

        public void setAsk_category_name(String ask_category_name) {
            this.ask_category_name = ask_category_name;
        }

        public String getText_book_id() {
            return text_book_id;
        }

        public void setText_book_id(String text_book_id) {
            this.text_book_id = text_book_id;
        }

        public String getText_book_name() {
            return text_book_name;
        }

        public void setText_book_name(String text_book_name) {
            this.text_book_name = text_book_name;
        }

        public String getPage_num() {
            return page_num;
        }

        public void setPage_num(String page_num) {
            this.page_num = page_num;
        }

        public String getRow_num() {
            return row_num;
        }

        public void setRow_num(String row_num) {
            this.row_num = row_num;
        }

        public String getTop_id() {
            return top_id;
        }

        public void setTop_id(String top_id) {
            this.top_id = top_id;
        }

        public String getLast_answer_time() {
            return last_answer_time;
        }

        public void setLast_answer_time(String last_answer_time) {
            this.last_answer_time = last_answer_time;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public void setUpdated_time(String updated_time) {
            this.updated_time = updated_time;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public List<String> getAsk_pics() {
            return ask_pics;
        }

        public void setAsk_pics(List<String> ask_pics) {
            this.ask_pics = ask_pics;
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this one is needed to build an empty item for the setters to fill.
         */
        public QuestionItem(){

        };
        /**
         * Android looks up this public static field by name to rebuild items from a Parcel.
         * Without it, reading a QuestionItem back out of an Intent or Bundle fails at run time.
         */
        public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
            @Override
            public QuestionItem createFromParcel(Parcel in) {
                // Delegates to the protected constructor, which reads the fields in write order.
                return new QuestionItem(in);
            }

            @Override
            public QuestionItem[] newArray(int size) {
                // Only allocates the array, with every slot null; Android fills the slots when it
                // reads typed arrays.
                return new QuestionItem[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the nine strings from id to answer_content, then ans_pics, then
            // is_hot through created_time, then ask_pics, asker_avatar, book_status and
            // emptyTextBook. This differs from the field declarations, where ans_pics comes after
            // created_time, so match the reader against this method, not against the field list.
            dest.writeString(this.id);
            dest.writeString(this.asker_id);
            dest.writeString(this.asker_name);
            dest.writeString(this.ask_content);
            dest.writeString(this.is_fixed);
            dest.writeString(this.is_vip);
            dest.writeString(this.answer_id);
            dest.writeString(this.answer_name);
            dest.writeString(this.answer_content);
            dest.writeStringList(this.ans_pics);
            dest.writeString(this.is_hot);
            dest.writeString(this.ask_category_id);
            dest.writeString(this.ask_category_name);
            dest.writeString(this.text_book_id);
            dest.writeString(this.text_book_name);
            dest.writeString(this.page_num);
            dest.writeString(this.row_num);
            dest.writeString(this.top_id);
            dest.writeString(this.last_answer_time);
            dest.writeString(this.updated_time);
            dest.writeString(this.created_time);
            dest.writeStringList(this.ask_pics);
            // flags are passed through unchanged to Avatar's own writeToParcel.
            dest.writeParcelable(this.asker_avatar, flags);
            dest.writeString(this.book_status);
            dest.writeString(this.emptyTextBook);
        }

        /**
         * Reads values in exactly the order writeToParcel wrote them. The Parcel holds no names,
         * so one missing or extra read misaligns every field after it.
         */
        protected QuestionItem(Parcel in) {
            this.id = in.readString();
            this.asker_id = in.readString();
            this.asker_name = in.readString();
            this.ask_content = in.readString();
            this.is_fixed = in.readString();
            this.is_vip = in.readString();
            this.answer_id = in.readString();
            this.answer_name = in.readString();
            this.answer_content = in.readString();
            // Tenth read, matching the tenth write. If this line moved below is_hot, is_hot would
            // read the list's slot and each later field would shift by one. createStringArrayList
            // returns null when a null list was written.
            this.ans_pics = in.createStringArrayList();
            this.is_hot = in.readString();
            this.ask_category_id = in.readString();
            this.ask_category_name = in.readString();
            this.text_book_id = in.readString();
            this.text_book_name = in.readString();
            this.page_num = in.readString();
            this.row_num = in.readString();
            this.top_id = in.readString();
            this.last_answer_time = in.readString();
            this.updated_time = in.readString();
            this.created_time = in.readString();
            this.ask_pics = in.createStringArrayList();
            // Passes Avatar's class loader so the class named in the Parcel can be found. Returns
            // null when a null avatar was written.
            this.asker_avatar = in.readParcelable(Avatar.class.getClassLoader());
            this.book_status = in.readString();
            this.emptyTextBook = in.readString();
        }

        /**
         * Three avatar strings, one per size name, parcelled in small, medium, large order.
         */
        public static class Avatar implements Parcelable {
            private String smallAvatar;
            private String mediumAvatar;
            private String largeAvatar;

            public String getSmallAvatar() {
                return smallAvatar;
            }

            public void setSmallAvatar(String smallAvatar) {
                this.smallAvatar = smallAvatar;
            }

            public String getMediumAvatar() {
                return mediumAvatar;
            }

            public void setMediumAvatar(String mediumAvatar) {
                this.mediumAvatar = mediumAvatar;
            }

            public String getLargeAvatar() {
                return largeAvatar;
            }

            public void setLargeAvatar(String largeAvatar) {
                this.largeAvatar = largeAvatar;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order must match the reads in the Parcel constructor below.
                dest.writeString(this.smallAvatar);
                dest.writeString(this.mediumAvatar);
                dest.writeString(this.largeAvatar);
            }

            /**
             * Keeps a way to build an empty Avatar, since the Parcel constructor replaces the
             * implicit one.
             */
            public Avatar(){}
            protected Avatar(Parcel in) {
                this.smallAvatar = in.readString();
                this.mediumAvatar = in.readString();
                this.largeAvatar = in.readString();
            }

            /**
             * Required for unparcelling Avatar, including when QuestionItem reads it through
             * readParcelable.
             */
            public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
                @Override
                public Avatar createFromParcel(Parcel in) {
                    return new Avatar(in);
                }

                @Override
                public Avatar[] newArray(int size) {
                    return new Avatar[size];
                }
            };
        }
    }
 
    /**
     * Plain paging numbers, not Parcelable. The ints default to 0 when unset, so a missing value
     * reads the same as a real 0; for example, total is 0 both for an empty result and for a
     * response without it.
     */
    public static class PagingBean {

        private int total;
        private int offset;
        private int limit;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
