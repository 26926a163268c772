package com.weldemex.kuozhi.clean.bean;

/**
 * Filter for a question search. Every field starts as an empty string, so one that is never set
 * still reads as "" rather than null.
 */
public class SearchQuestion {
    public String is_vip = "" ;   // 是否vip提问 0 不是VIP 1是VIP
    public String is_fixed = "";  //是否固定问题 0 不是 1是
    public String is_hot = "";    // 是否热门问题 0 不是  1是
    public String asker_id = "";  // 提问者id
    public String asker_name = ""; // 提问者名字
    public String ask_content = ""; // 提问内容
    public String ask_category_id = "";  // 提问种类ID
    public String text_book_id = "" ;    //  针对的教课书ID
    public String text_book_name = ""; // 针对教课书名称
    public String answer_id = ""; //回答者id
    public String answer_name = ""; // 回答者名字
    public String page_num = "";  // 定位到书本页码
    public String row_num = "";  // 定位到书本页的行码
    public String top_id = "";  //置顶该问题的管理员ID
    public String created_time_begain = ""; // 创建时间段起点  时间戳
    public String created_time_end = "";    // 创建时间段终点；和上面配合用；
    /**
     * offset and limit are strings here, while PagingBean holds them as ints.
     */
    public String offset = "";   // 类似于分页
    public String limit = "";
    public String sort = ""; //排序； 有如下排序规则
//    created
//    asknum---提问数量排序
//    replyTime---最新回复排序;
    public String has_answer = "";//：是否有回答：0否，1是；
    public String is_answered ="";  //：是否回答（兼容后台）：0否，1是；
}
