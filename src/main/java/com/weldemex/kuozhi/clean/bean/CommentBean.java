/*
 * Holds one comment on a question, along with an avatar set and a nested question record. Every
 * field is private with a plain getter and setter, so the object can be filled by a
 * reflection-based JSON mapper or by hand. Two nested classes describe the question and the
 * avatars. Several question fields are typed Object, so their runtime type is whatever was stored,
 * and callers must check it before casting.
 */
package com.weldemex.kuozhi.clean.bean;

public class CommentBean {

    private String id;
    private String com_id;
    private String com_name;
    /**
     * com_content holds the comment text, the same field name that postAskComments sends as a form
     * field.
     */
    private String com_content;
    /**
     * ask_id is a plain string id, while ask holds a whole question object; nothing here checks
     * that the two agree.
     */
    private String ask_id;
    /**
     * Kept as the raw string received, with no parsing into a date type.
     */
    private String created_time;
    /**
     * This avatar uses AskerAvatarBean, a different class from the AskBean.AskerAvatarBeanX used
     * inside the question, even though both have the same three fields.
     */
    private AskerAvatarBean asker_avatar;
    private AskBean ask;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getCom_content() {
        return com_content;
    }

    public void setCom_content(String com_content) {
        this.com_content = com_content;
    }

    public String getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(String ask_id) {
        this.ask_id = ask_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public AskerAvatarBean getAsker_avatar() {
        return asker_avatar;
    }

    public void setAsker_avatar(AskerAvatarBean asker_avatar) {
        this.asker_avatar = asker_avatar;
    }

    public AskBean getAsk() {
        return ask;
    }

    public void setAsk(AskBean ask) {
        this.ask = ask;
    }

    /**
     * Three avatar strings by size: small, medium and large. None of them is checked or resolved
     * here.
     */
    public static class AskerAvatarBean {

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
    }

    /**
     * Full question record. Flag-like values such as is_answered, is_fixed, is_vip and is_hot are
     * strings, so any test on them must be a string comparison.
     */
    public static class AskBean {

        private String id;
        private String asker_id;
        private String asker_name;
        private AskerAvatarBeanX asker_avatar;
        private String ask_content;
        /**
         * ask_pics is typed Object, so it may hold a list, a string, a map or null depending on
         * what filled it; callers must test its type before use.
         */
        private Object ask_pics;
        /**
         * is_fixed has the same name as the query value that PluginApi.resolve sends, and both are
         * strings.
         */
        private String is_answered;
        private String is_fixed;
        private String is_vip;
        private String answer_id;
        /**
         * answer_name is Object while answer_id is a String, so the two cannot be read the same
         * way.
         */
        private Object answer_name;
        private String answer_content;
        /**
         * ans_pics, like ask_pics, is Object and needs a type check before its pictures are read.
         */
        private Object ans_pics;
        private String is_hot;
        /**
         * The category, textbook, page and row fields are Object here, while QuestionAndAnswer and
         * PostQuestionParam hold the same names as strings; moving values between them needs a
         * cast or toString.
         */
        private Object ask_category_id;
        private Object ask_category_name;
        private Object text_book_id;
        private Object text_book_name;
        private Object page_num;
        private Object row_num;
        /**
         * top_id stays a String, unlike the Object-typed page and row fields just above it.
         */
        private String top_id;
        /**
         * The three time fields are raw strings, left unparsed.
         */
        private String last_answer_time;
        private String updated_time;
        private String created_time;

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

        /**
         * Returns whatever object was stored, with no copy or conversion, so its type depends on
         * how the bean was filled.
         */
        public Object getAsk_pics() {
            return ask_pics;
        }

        public void setAsk_pics(Object ask_pics) {
            this.ask_pics = ask_pics;
        }

        public String getIs_answered() {
            return is_answered;
        }

        public void setIs_answered(String is_answered) {
            this.is_answered = is_answered;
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

        public Object getAnswer_name() {
            return answer_name;
        }

        public void setAnswer_name(Object answer_name) {
            this.answer_name = answer_name;
        }

        public String getAnswer_content() {
            return answer_content;
        }

        public void setAnswer_content(String answer_content) {
            this.answer_content = answer_content;
        }

        public Object getAns_pics() {
            return ans_pics;
        }

        public void setAns_pics(Object ans_pics) {
            this.ans_pics = ans_pics;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        /**
         * As with the other Object getters, a caller that expects a string must check the type
         * first.
         */
        public Object getAsk_category_id() {
            return ask_category_id;
        }

        public void setAsk_category_id(Object ask_category_id) {
            this.ask_category_id = ask_category_id;
        }

        public Object getAsk_category_name() {
            return ask_category_name;
        }

        public void setAsk_category_name(Object ask_category_name) {
            this.ask_category_name = ask_category_name;
        }

        public Object getText_book_id() {
            return text_book_id;
        }

        public void setText_book_id(Object text_book_id) {
            this.text_book_id = text_book_id;
        }

        public Object getText_book_name() {
            return text_book_name;
        }

        public void setText_book_name(Object text_book_name) {
            this.text_book_name = text_book_name;
        }

        public Object getPage_num() {
            return page_num;
        }

        public void setPage_num(Object page_num) {
            this.page_num = page_num;
        }

        public Object getRow_num() {
            return row_num;
        }

        public void setRow_num(Object row_num) {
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

        public AskerAvatarBeanX getAsker_avatar() {
            return asker_avatar;
        }

        public void setAsker_avatar(AskerAvatarBeanX asker_avatar) {
            this.asker_avatar = asker_avatar;
        }

        /**
         * Has the same three avatar fields as AskerAvatarBean but is a separate type, so a value
         * of one cannot be assigned to a field of the other.
         */
        public static class AskerAvatarBeanX {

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
        }
    }
}
