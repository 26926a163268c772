/*
 * Holds the fields of a question being composed, each starting out empty rather than null.
 */
package com.weldemex.kuozhi.bean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAndAnswer {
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
    public List<String> filePath;

    /**
     * Every string starts as "" and filePath as an empty list, so readers never meet null unless a
     * caller assigns one later.
     */
    public QuestionAndAnswer() {
        ask_content = "";
        is_vip = "";
        ask_category_id = "";
        ask_category_name = "";
        text_book_id = "";
        text_book_name = "";
        answer_id = "";
        answer_name = "";
        page_num = "";
        row_num = "";
        top_id = "";
        filePath = new ArrayList<String>();
    }
}
