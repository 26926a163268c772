/*
 * Gson matches each constant by its exact name, so the lowercase names must stay spelled as the
 * server sends them. title holds the heading each type is shown under.
 */
package com.weldemex.kuozhi.clean.bean.test;

/**
 * The question types, by the names the server uses, with the title each is shown under.
 */
public enum QuestionType {
    single_choice("单选题"),
    choice("多选题"),
    uncertain_choice("不定项选择题"),
    determine("判断题"),
    fill("填空题"),
    essay("问答题"),
    material("材料题");

    public final String title;

    QuestionType(String title) {
        this.title = title;
    }
}
