/*
 * Holds a fixed table of int constants, grouped in the nested DrawableIds class and read as
 * ResourceIds.DrawableIds.name, with no logic or state. The 75 names are in ascending order, and
 * each value is exactly one more than the one before it, running from 2130903040 to 2130903114
 * with no gaps or repeats. Every member is a static final int set from a literal, so Java inlines
 * the values into the classes that read them. A changed value therefore reaches those callers only
 * once they are recompiled.
 */
package com.midetro.android.roadtrans.shipper;

/**
 * 该类用来存放图片资源的id
 */
public final class ResourceIds {
    /**
     * This static nested holder lets the constants be read without a ResourceIds instance. The
     * enclosing class is final and declares nothing else, so this is the only group of constants.
     */
    public static final class DrawableIds {
        public static final int baohu = 2130903040;
        public static final int bg_unread = 2130903041;
        /**
         * Each bottom_*_normal constant is followed directly by its bottom_*_pressed partner, so
         * pressed is always normal plus one, as with 2130903042 and 2130903043 here.
         */
        public static final int bottom_cheyuan_normal = 2130903042;
        public static final int bottom_cheyuan_pressed = 2130903043;
        public static final int bottom_find_normal = 2130903044;
        public static final int bottom_find_pressed = 2130903045;
        public static final int bottom_huoyuan_normal = 2130903046;
        public static final int bottom_huoyuan_pressed = 2130903047;
        public static final int bottom_me_normal = 2130903048;
        public static final int bottom_me_pressed = 2130903049;
        public static final int bottom_message_normal = 2130903050;
        public static final int bottom_message_pressed = 2130903051;
        /**
         * bottom_mid stands alone just before its own normal and pressed pair, which puts that
         * pair at 2130903053 and 2130903054.
         */
        public static final int bottom_mid = 2130903052;
        public static final int bottom_mid_normal = 2130903053;
        public static final int bottom_mid_pressed = 2130903054;
        public static final int bottom_water_normal = 2130903055;
        public static final int bottom_water_pressed = 2130903056;
        public static final int ic_change = 2130903057;
        public static final int ic_cheyuan_order = 2130903058;
        public static final int ic_cheyuan_public = 2130903059;
        public static final int ic_chongzhi = 2130903060;
        public static final int ic_chuanyuan = 2130903061;
        public static final int ic_daizha = 2130903062;
        public static final int ic_dangan = 2130903063;
        public static final int ic_daoda_confirm = 2130903064;
        public static final int ic_default_image = 2130903065;
        public static final int ic_dingwei = 2130903066;
        public static final int ic_dongtai = 2130903067;
        public static final int ic_fengcai = 2130903068;
        public static final int ic_huoyuan = 2130903069;
        public static final int ic_huoyuan_accept = 2130903070;
        public static final int ic_huoyuan_info = 2130903071;
        public static final int ic_huoyuan_my = 2130903072;
        public static final int ic_huoyuan_order = 2130903073;
        public static final int ic_huoyuan_public = 2130903074;
        public static final int ic_huoyuan_search = 2130903075;
        public static final int ic_launcher = 2130903076;
        public static final int ic_locate = 2130903077;
        /**
         * The five ic_main_banner_ constants are consecutive, so banner n equals ic_main_banner_0
         * plus n; for n = 3 that gives 2130903078 + 3 = 2130903081, which matches
         * ic_main_banner_3.
         */
        public static final int ic_main_banner_0 = 2130903078;
        public static final int ic_main_banner_1 = 2130903079;
        public static final int ic_main_banner_2 = 2130903080;
        public static final int ic_main_banner_3 = 2130903081;
        public static final int ic_main_banner_4 = 2130903082;
        public static final int ic_more = 2130903083;
        public static final int ic_my_contract = 2130903084;
        public static final int ic_my_entrust = 2130903085;
        public static final int ic_my_order = 2130903086;
        public static final int ic_my_pingjia = 2130903087;
        public static final int ic_my_zhangdan = 2130903088;
        /**
         * The focused variant sits one above the plain indicator, at 2130903089 and 2130903090.
         */
        public static final int ic_page_indicator = 2130903089;
        public static final int ic_page_indicator_focused = 2130903090;
        public static final int ic_paishui = 2130903091;
        public static final int ic_renzheng = 2130903092;
        public static final int ic_setting = 2130903093;
        public static final int ic_shizheng = 2130903094;
        public static final int ic_shuishen = 2130903095;
        public static final int ic_tonghang = 2130903096;
        public static final int ic_user_img = 2130903097;
        public static final int ic_xiaoxi = 2130903098;
        public static final int ic_yikatong = 2130903099;
        public static final int ic_youhui_apply = 2130903100;
        public static final int ic_yujing = 2130903101;
        public static final int ic_yunli_accept = 2130903102;
        public static final int ic_yunli_confirm = 2130903103;
        public static final int ic_yunli_my = 2130903104;
        public static final int ic_yunli_public = 2130903105;
        public static final int ic_yunli_search = 2130903106;
        public static final int ic_zhengce = 2130903107;
        public static final int ic_zhifu = 2130903108;
        /**
         * The trade_ names sort ahead of tradestar because an underscore orders before lowercase
         * letters, which keeps the whole table in ascending name order.
         */
        public static final int trade_ic_godown = 2130903109;
        public static final int trade_item_goods_line = 2130903110;
        public static final int trade_item_select_addressee_head = 2130903111;
        public static final int trade_phone = 2130903112;
        public static final int trade_to = 2130903113;
        public static final int tradestar = 2130903114;
    }
}
