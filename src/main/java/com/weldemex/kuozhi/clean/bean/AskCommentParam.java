/*
 * Holds comment query and post fields, each defaulting to an empty string so none starts null.
 */
package com.weldemex.kuozhi.clean.bean;

public class AskCommentParam {
    public String id="";
    public String com_id="";
    public String com_content="";
    public String ask_id="";
    public String offset="";
    public String limit="";
    public String contain_ask="";
    public String created_time_begain="";
    public String created_time_end="";
    public String sort="";
}
