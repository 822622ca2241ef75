package com.midetro.android.library.global;

/**
 * 此类负责存储本地客户端信息.
 */
public class AppInfo {
    /**
     * The instance is eager. Its constructor runs initDefaults, so every field starts at its reset
     * value.
     */
    private static AppInfo instance = new AppInfo();
    /**
     * This field is static and shared, unlike the others. It is initialized after instance: the
     * constructor's storeTel(null) runs first, then this initializer, so a non-null value
     * here would overwrite what the constructor stored.
     */
    private static String tel = null;
    private boolean loggedIn = false;
    // 登录用户名
    private String userName = null;
    private String compCode = null;
    // 所属公司名称
    private String compName = null;
    // 用户真实姓名
    private String realName = null;
    // 上次登录时间
    private String lastLoginTime = null;
    // 用户状态
    private String state = null;
    // 用户添加时间
    private String addTime = null;
    // 到期时间
    private String deadline = null;
    private boolean manager = false;
    // 用户角色编号
    private int roleId = 0;
    private String roleName = null;
    /**
     * The user's city-port code. It is not the token held by SessionStore.
     */
    private String cityPortCode = null;
    // 所属城市港口名称
    private String cityPortName = null;
    private String startCity = null;
    private String naireFlag = null;
    private int loginTimes = 0;

    /**
     * 类内部的构造函数.
     */
    private AppInfo() {
        initDefaults();
    }

    /**
     * 返回类实例.
     *
     * @return 缺省类实例
     */
    public static AppInfo getInstance() {
        // The setters are instance methods on this object, and the static getters read the same
        // object.
        return instance;
    }

    /**
     * 存储用户手机号.
     *
     * @param p_tel 用户手机号
     */
    public static void setTel(final String p_tel) {
        instance.storeTel(p_tel);
    }

    /**
     * 重置程序公共信息.
     */
    public static void reset() {
        // Restores every field to its default, including the shared phone number.
        instance.initDefaults();
    }

    /**
     * 返回是否已登录成功.
     *
     * @return true表示已登录成功
     */
    public static boolean isLoggedIn() {
        return instance.loggedIn;
    }

    /**
     * 返回登录用户名.
     *
     * @return 登录用户名
     */
    public static String getUserName() {
        return instance.userName;
    }

    /**
     * 返回所属公司代码.
     *
     * @return 所属公司代码
     */
    public static String getCompCode() {
        return instance.compCode;
    }

    /**
     * 返回所属公司名称.
     *
     * @return 所属公司名称
     */
    public static String getCompName() {
        return instance.compName;
    }

    /**
     * 返回用户真实姓名.
     *
     * @return 用户真实姓名
     */
    public static String getRealName() {
        return instance.realName;
    }

    /**
     * 返回用户手机号.
     *
     * @return 用户手机号
     */
    public static String getTel() {
        return tel;
    }

    /**
     * 返回上次登录时间.
     *
     * @return 上次登录时间
     */
    public static String getLastLoginTime() {
        return instance.lastLoginTime;
    }

    /**
     * 判断用户是否为管理员.
     *
     * @return true表示用户是管理员
     */
    public static boolean isManager() {
        return instance.manager;
    }

    /**
     * 返回用户角色编号.
     *
     * @return 用户角色编号
     */
    public static int getRoleId() {
        return instance.roleId;
    }

    /**
     * 返回用户角色名称.
     *
     * @return 用户角色名称
     */
    public static String getRoleName() {
        return instance.roleName;
    }

    /**
     * 返回所属城市港口代码.
     *
     * @return 所属城市港口代码
     */
    public static String getCityPortCode() {
        return instance.cityPortCode;
    }

    /**
     * 返回所属城市港口名称.
     *
     * @return 所属城市港口名称
     */
    public static String getCityPortName() {
        return instance.cityPortName;
    }

    public static String getNaireFlag() {
        return instance.naireFlag;
    }

    /**
     * 重置应用程序公共信息.
     */
    private void initDefaults() {
        // Each setter takes the lock on its own, and the getters take none. A reader running
        // during a reset may see some fields already reset and others not yet.
        setLoggedIn(false);
        setUserName(null);
        setCompCode(null);
        setCompName(null);
        setRealName(null);
        storeTel(null);
        setManager(false);
        setDeadline(null);
        setLoginTimes(0);
        setLastLoginTime(null);
        setAddTime(null);
        setRoleId(0);
        setRoleName(null);
        setState(null);
        setCityPortCode(null);
        setCityPortName(null);
        setStartCity(null);
        setNaireFlag(null);
    }

    /**
     * 设置登录次数.
     *
     * @param p_loginTimes 登录次数
     */
    public synchronized void setLoginTimes(int p_loginTimes) {
        this.loginTimes = p_loginTimes;
    }

    /**
     * 设置是否已登录成功.
     *
     * @param p_loggedIn true表示已登录成功
     */
    public synchronized void setLoggedIn(boolean p_loggedIn) {
        this.loggedIn = p_loggedIn;
    }

    /**
     * 设置用户角色编号.
     *
     * @param p_roleId 用户角色编号
     */
    public synchronized void setRoleId(final int p_roleId) {
        this.roleId = p_roleId;
    }

    /**
     * 设置登录用户名.
     *
     * @param p_userName 登录用户名
     */
    public synchronized void setUserName(final String p_userName) {
        this.userName = p_userName;
    }

    /**
     * 设置用户是否为管理员.
     *
     * @param p_manager true表示用户是管理员
     */
    public synchronized void setManager(boolean p_manager) {
        this.manager = p_manager;
    }

    /**
     * 设置所属公司代码.
     *
     * @param p_compCode 所属公司代码
     */
    public synchronized void setCompCode(String p_compCode) {
        this.compCode = p_compCode;
    }

    /**
     * 设置所属公司名称.
     *
     * @param p_compName 所属公司名称
     */
    public synchronized void setCompName(String p_compName) {
        this.compName = p_compName;
    }

    /**
     * 设置用户真实姓名.
     *
     * @param p_realName 用户真实姓名
     */
    public synchronized void setRealName(String p_realName) {
        this.realName = p_realName;
    }

    /**
     * 设置用户手机号.
     *
     * @param p_tel 用户手机号
     */
    public void storeTel(final String p_tel) {
        // Writes the static field through the instance, so the value is shared across all AppInfo
        // objects. This setter takes no lock.
        this.tel = p_tel;
    }

    /**
     * 设置上次登录时间.
     *
     * @param p_lastLoginTime 上次登录时间
     */
    public synchronized void setLastLoginTime(String p_lastLoginTime) {
        this.lastLoginTime = p_lastLoginTime;
    }

    /**
     * 设置用户状态.
     *
     * @param p_state 用户状态
     */
    public synchronized void setState(String p_state) {
        this.state = p_state;
    }

    /**
     * 设置用户添加时间.
     *
     * @param p_addTime 用户添加时间
     */
    public synchronized void setAddTime(String p_addTime) {
        this.addTime = p_addTime;
    }

    /**
     * 设置到期时间.
     *
     * @param p_deadline 到期时间
     */
    public synchronized void setDeadline(String p_deadline) {
        this.deadline = p_deadline;
    }

    /**
     * 设置用户角色名称.
     *
     * @param p_roleName 用户角色名称
     */
    public synchronized void setRoleName(String p_roleName) {
        this.roleName = p_roleName;
    }

    /**
     * 设置所属城市港口代码.
     *
     * @param p_cityPortCode 所属城市港口代码
     */
    public synchronized void setCityPortCode(String p_cityPortCode) {
        this.cityPortCode = p_cityPortCode;
    }

    /**
     * 设置所属城市港口名称.
     *
     * @param p_cityPortName 所属城市港口名称
     */
    public synchronized void setCityPortName(String p_cityPortName) {
        this.cityPortName = p_cityPortName;
    }

    /**
     * 设置起始城市
     *
     * @param p_startCity 起始城市
     */
    public synchronized void setStartCity(String p_startCity) {
        this.startCity = p_startCity;
    }

    /**
     * 设置问卷标志
     *
     * @param p_naireFlag 问卷标志
     */
    public synchronized void setNaireFlag(String p_naireFlag) {
        this.naireFlag = p_naireFlag;
    }
}
