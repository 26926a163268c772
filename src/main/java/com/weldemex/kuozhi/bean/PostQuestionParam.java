/*
 * Plain holder for a new question's fields, named the same as the parts askQuestion sends. Image
 * paths are kept as a list of strings.
 */
package com.weldemex.kuozhi.bean;

import java.util.List;

public class PostQuestionParam {
    public String ask_content;
    public String is_vip;
    public String ask_category_id;
    public String ask_category_name;
    public String text_book_id;
    public String text_book_name;
    public String answer_id;
    public String answer_name;
    public String page_num;
    public String row_num;
    public String top_id;
    public List<String> paths;
}
