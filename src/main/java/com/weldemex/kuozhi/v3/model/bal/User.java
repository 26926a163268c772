package com.weldemex.kuozhi.v3.model.bal;

import java.io.Serializable;

public class User implements Serializable {
    public int id;
    public String nickname;
    public String avatar;

    public String getAvatar() {
        return avatar;
    }
}
