/*
 * Carries the result of a login, which is only the numeric user id; until it is set, the id stays
 * at 0.
 */
package com.hs.data;

/**
 * 登录结果
 */
public class LoginBean {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "userId=" + userId +
                '}';
    }

    public LoginBean() {
    }
}
