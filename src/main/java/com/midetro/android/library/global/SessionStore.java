/*
 * Holds the session token, user id and logged-in flag in one shared instance, read through static
 * getters. reset clears all three and is the only public way to reach the instance, so writes
 * chain from it, e.g. SessionStore.reset().setToken(t).setUserId(id).setLoggedIn(true).
 */
package com.midetro.android.library.global;

/**
 * 此类负责以全局作用范围存储账户默认信息.
 */
public class SessionStore {
    private static SessionStore instance = new SessionStore();
    private String token = null;
    private String userId = null;
    private boolean loggedIn = false;

    /**
     * 私有的构造方法.
     */
    private SessionStore() {
    }

    /**
     * 返回令牌.
     *
     * @return 令牌
     */
    public static String getToken() {
        return instance.token;
    }

    /**
     * 返回用户Id.
     *
     * @return 用户Id
     */
    public static String getUserId() {
        return instance.userId;
    }

    /**
     * 判断是否已登录.
     *
     * @return true表示已登录
     */
    public static boolean isLoggedIn() {
        return instance.loggedIn;
    }

    /**
     * 重置会话库.
     *
     * @return 返回本实例
     */
    public static SessionStore reset() {
        instance.token = null;
        instance.userId = null;
        instance.loggedIn = false;
        return instance;
    }

    /**
     * 设置令牌.
     *
     * @param p_token 令牌
     */
    public SessionStore setToken(String p_token) {
        // Writes to the shared instance rather than this, and returns that instance so the setters
        // can be chained.
        instance.token = p_token;
        return instance;
    }

    /**
     * 设置是否已登录标志.
     *
     * @param p_loggedIn true表示已登录
     */
    public SessionStore setLoggedIn(boolean p_loggedIn) {
        instance.loggedIn = p_loggedIn;
        return instance;
    }

    /**
     * 设置用户Id.
     *
     * @param p_userId 用户Id
     */
    public SessionStore setUserId(String p_userId) {
        instance.userId = p_userId;
        return instance;
    }
}
