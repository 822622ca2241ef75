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
    // 程序语言
    private String locale = null;
    // 客户所处的国家或语言区域
    private String language = null;
    // 客户所处的地区
    private String region = null;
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
    private String apiHost = null;
    private String naireFlag = null;
    private int buildNumber = 0;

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
        setRegion(null);
        setBuildNumber(0);
        setLastLoginTime(null);
        setLanguage(null);
        setRoleId(0);
        setRoleName(null);
        setLocale(null);
        setCityPortCode(null);
        setCityPortName(null);
        setApiHost(null);
        setNaireFlag(null);
    }

    /**
     * 设置程序构建次数.
     *
     * @param p_buildNumber 程序构建次数
     */
    public synchronized void setBuildNumber(int p_buildNumber) {
        this.buildNumber = p_buildNumber;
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
     * 设置当前客户语言编码.
     *
     * @param p_language 语言编码
     */
    public synchronized void setLocale(String p_language) {
        // Despite the parameter name, this sets locale. setLanguage sets the separate language
        // field.
        this.locale = p_language;
    }

    /**
     * 设置语言区域.
     *
     * @param p_language 语言区域
     */
    public synchronized void setLanguage(String p_language) {
        this.language = p_language;
    }

    /**
     * 设置地域信息.
     *
     * @param p_region 地域信息
     */
    public synchronized void setRegion(String p_region) {
        this.region = p_region;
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
     * 设置本地APP,请求服务器HOST
     *
     * @param p_apiHost 地址
     */
    public synchronized void setApiHost(String p_apiHost) {
        this.apiHost = p_apiHost;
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
