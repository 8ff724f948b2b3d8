/*
 * Carries the logged-in user's state: a login flag, numeric ID, user name, password and display
 * name. The string setters never store null, and reset() brings every field back to the
 * constructor values.
 */
package com.melvotix.ruida.datadefines;

//登录用户信息
public class UserInfo
{
    private boolean login = false; //是否已经登录
    private long userId = 0; //用户ID
    private String userName = ""; //用户名称
    private String password = ""; //用户登录密码
    private String name = ""; //对应userName的显示名称

    public UserInfo()
    {
        login = false;
        userId = 0;
        userName = "";
        password = "";
        name = "";
    }

    public void setLogin(boolean newLogin)
    {
        login = newLogin;
    }

    public boolean isLogin()
    {
        return login;
    }

    public void setUserId(long newUserId)
    {
        userId = newUserId;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserName(String newUserName)
    {
        userName = newUserName;
        if (userName == null)
            userName = "";
        userName = userName.trim();
    }

    public String getUserName()
    {
        return userName;
    }

    /**
     * Unlike the other string setters, this one only replaces null and does not trim, so leading
     * or trailing spaces in a password are kept.
     */
    public void setPassword(String newPassword)
    {
        password = newPassword;
        if (password == null)
            password = "";
    }

    public String getPassword()
    {
        return password;
    }

    public void setName(String newName)
    {
        name = newName;
        if (name == null)
            name = "";
        name = name.trim();
    }

    public String getName()
    {
        return name;
    }

    /**
     * Clears the password along with the identity fields, so a reset object holds no credentials.
     */
    public void reset()
    {
        login = false;
        userId = 0;
        userName = "";
        password = "";
        name = "";
    }
}
