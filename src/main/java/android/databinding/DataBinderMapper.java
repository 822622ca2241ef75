/*
 * Maps Android layout resource ids and layout tag strings to the app's data-binding classes, and
 * binding ids to their variable names. Lookup runs in two steps: getLayoutId turns a view tag such
 * as "layout/activity_wallet_info_0" into a layout id, and getDataBinder turns that id plus the
 * inflated root view into a binding object by calling that class's static bind method. The two
 * switches list the same 41 layouts, so a tag recognised by one is handled by the other.
 * convertBrIdToString answers the reverse question for binding ids by indexing a fixed name table.
 * The class keeps no instance state, so any instance gives the same answers.
 */
package android.databinding;

/**
 * Package-private, so only classes in android.databinding can call its lookups; every unknown
 * input falls back to null or 0 rather than throwing.
 */
class DataBinderMapper {
  /**
   * A static final int initialised with a literal is a compile-time constant, so code that reads
   * it gets the value 15 inlined.
   */
  final static int TARGET_MIN_SDK = 15;
  /**
   * Nothing to set up: the lookups read only switch constants and the static name table.
   */
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by switching on layoutId and hands both the view and the component to
   * that class's bind method, returning whatever bind returns. A layout missing from the switch
   * falls through to null. Class names do not always follow the layout name, so a new layout needs
   * its own case that names the right class.
   */
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // Case labels must be compile-time constants, so each R.layout field used here has to be a
    // constant expression for this switch to compile; duplicate ids would also be rejected at
    // compile time.
    switch(layoutId) {
        // Example: the id of activity_bill_detail selects ActivityBillDetailBinding.bind(view,
        // bindingComponent); each case returns at once, so there is no fall-through between cases.
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_bill_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityBillDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_capacity_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.CapacityDetailActivityBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_channel_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ChannelDetailActivityBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_contract_bc_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ContractBcDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_contract_mb_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ContractMbDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_dispatch_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityDispatchDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_dispatch_goods_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.DispatchGoodsDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_evaluate: {
          return com.midetro.android.roadtrans.shipper.databinding.EvaluateActivityBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_evaluate_detail: {
          // The class for this layout and for activity_fankui_detail ends in Binder rather than
          // Binding, so a case cannot be written from the layout name alone.
          return com.midetro.android.roadtrans.shipper.databinding.ActivityEvaluateDetailBinder.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_fankui_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityFankuiDetailBinder.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_goods_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityGoodsDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_inland_message_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityInlandMessageDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_personal_info_display: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityPersonalInfoDisplayBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_port_style_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityPortStyleDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_quotes_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityQuotesDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_ship_archives_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityShipArchivesDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_ship_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityShipDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_source_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivitySourceDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_trade_detail: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityTradeDetailBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_user_account_info: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityUserAccountInfoBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_user_aptitude: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityUserAptitudeBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.activity_wallet_info: {
          return com.midetro.android.roadtrans.shipper.databinding.ActivityWalletInfoBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.fragment_contract_detail_bulkgrocery: {
          return com.midetro.android.roadtrans.shipper.databinding.FragmentContractDetailBulkgroceryBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.fragment_contract_detail_container: {
          return com.midetro.android.roadtrans.shipper.databinding.FragmentContractDetailContainerBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.layout_fold_bulkgrocery_others_info: {
          return com.midetro.android.roadtrans.shipper.databinding.LayoutFoldBulkgroceryOthersInfoBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.layout_fold_container_others_info: {
          return com.midetro.android.roadtrans.shipper.databinding.LayoutFoldContainerOthersInfoBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.layout_fold_contract_bc_info: {
          return com.midetro.android.roadtrans.shipper.databinding.FoldContractBcInfoBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.layout_fold_goods_info: {
          return com.midetro.android.roadtrans.shipper.databinding.FoldGoodsInfoBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.layout_fold_quotes_info: {
          return com.midetro.android.roadtrans.shipper.databinding.FoldQuotesInfoBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_create_bill_task: {
          return com.midetro.android.roadtrans.shipper.databinding.ListItemCreateBillTaskBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_dispatch: {
          return com.midetro.android.roadtrans.shipper.databinding.ListItemDispatchBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_dispatch_cache: {
          return com.midetro.android.roadtrans.shipper.databinding.ListItemDispatchCacheBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_evaluate_show: {
          return com.midetro.android.roadtrans.shipper.databinding.ListItemEvaluateShowBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_get_evaluate: {
          // Two layouts with similar names map to differently named classes:
          // list_item_get_evaluate goes to ListItemBinding here and list_item_give_evaluate to
          // ListRowBinding below.
          return com.midetro.android.roadtrans.shipper.databinding.ListItemBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_give_evaluate: {
          return com.midetro.android.roadtrans.shipper.databinding.ListRowBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_my_entrust: {
          // From here the class names drift further from the layout names: my_entrust gives
          // EntrustItemBinding, my_entrust_show gives CtnItemBinding, phone_record gives
          // FeedbackRecordBinding.
          return com.midetro.android.roadtrans.shipper.databinding.EntrustItemBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_my_entrust_show: {
          return com.midetro.android.roadtrans.shipper.databinding.CtnItemBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_phone_record: {
          return com.midetro.android.roadtrans.shipper.databinding.FeedbackRecordBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_phone_show: {
          return com.midetro.android.roadtrans.shipper.databinding.PhoneShowItemBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_setting_specify: {
          return com.midetro.android.roadtrans.shipper.databinding.SettingSpecifyItemBinding.bind(view, bindingComponent);
        }
        case  com.midetro.android.roadtrans.shipper.R.layout.list_item_wallet_cash_call: {
          return com.midetro.android.roadtrans.shipper.databinding.WalletCashCallItemBinding.bind(view, bindingComponent);
        }
    }
    // Reached for any id without a case, including 0, the not-found value of getLayoutId, so
    // callers must be ready for a null binding.
    return null;
  }

  /**
   * Overload for a layout whose content is several root views; it ignores all its arguments and
   * returns null for every id, so none of the layouts above is bound through this path.
   */
  android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves the tag string on an inflated root view to its layout id, or 0 when the tag is null
   * or not listed. The result is meant to be passed as layoutId to getDataBinder.
   */
  int getLayoutId(String tag) {
    // Without this check the String switch below would throw NullPointerException, since switching
    // on a null String dereferences it.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so case order carries no meaning and a
    // match must be exact and case-sensitive. Example: "layout/activity_bill_detail_0" matches,
    // while "layout/activity_bill_detail_1" or "activity_bill_detail_0" without the prefix falls
    // through to 0.
    switch(tag) {
        // Every tag has the form "layout/" + layout name + "_0", and each layout named here also
        // has a case in getDataBinder; a new layout needs an entry in both switches or the lookup
        // stops halfway.
        case "layout/activity_user_account_info_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_user_account_info;
        }
        case "layout/activity_ship_archives_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_ship_archives_detail;
        }
        case "layout/list_item_my_entrust_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_my_entrust;
        }
        case "layout/list_item_setting_specify_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_setting_specify;
        }
        case "layout/list_item_dispatch_cache_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_dispatch_cache;
        }
        case "layout/activity_dispatch_goods_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_dispatch_goods_detail;
        }
        case "layout/activity_source_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_source_detail;
        }
        case "layout/layout_fold_quotes_info_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.layout_fold_quotes_info;
        }
        case "layout/activity_ship_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_ship_detail;
        }
        case "layout/activity_trade_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_trade_detail;
        }
        case "layout/activity_contract_mb_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_contract_mb_detail;
        }
        case "layout/layout_fold_bulkgrocery_others_info_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.layout_fold_bulkgrocery_others_info;
        }
        case "layout/layout_fold_container_others_info_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.layout_fold_container_others_info;
        }
        case "layout/list_item_get_evaluate_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_get_evaluate;
        }
        case "layout/activity_wallet_info_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_wallet_info;
        }
        case "layout/activity_bill_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_bill_detail;
        }
        case "layout/activity_port_style_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_port_style_detail;
        }
        case "layout/activity_personal_info_display_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_personal_info_display;
        }
        case "layout/layout_fold_goods_info_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.layout_fold_goods_info;
        }
        case "layout/activity_user_aptitude_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_user_aptitude;
        }
        case "layout/list_item_dispatch_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_dispatch;
        }
        case "layout/fragment_contract_detail_container_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.fragment_contract_detail_container;
        }
        case "layout/list_item_phone_record_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_phone_record;
        }
        case "layout/list_item_give_evaluate_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_give_evaluate;
        }
        case "layout/activity_evaluate_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_evaluate;
        }
        case "layout/activity_quotes_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_quotes_detail;
        }
        case "layout/activity_goods_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_goods_detail;
        }
        case "layout/list_item_phone_show_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_phone_show;
        }
        case "layout/activity_fankui_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_fankui_detail;
        }
        case "layout/list_item_evaluate_show_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_evaluate_show;
        }
        case "layout/activity_contract_bc_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_contract_bc_detail;
        }
        case "layout/activity_capacity_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_capacity_detail;
        }
        case "layout/activity_dispatch_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_dispatch_detail;
        }
        case "layout/activity_evaluate_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_evaluate_detail;
        }
        case "layout/activity_channel_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_channel_detail;
        }
        case "layout/layout_fold_contract_bc_info_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.layout_fold_contract_bc_info;
        }
        case "layout/list_item_my_entrust_show_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_my_entrust_show;
        }
        case "layout/activity_inland_message_detail_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.activity_inland_message_detail;
        }
        case "layout/list_item_create_bill_task_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_create_bill_task;
        }
        case "layout/fragment_contract_detail_bulkgrocery_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.fragment_contract_detail_bulkgrocery;
        }
        case "layout/list_item_wallet_cash_call_0": {
          return com.midetro.android.roadtrans.shipper.R.layout.list_item_wallet_cash_call;
        }
    }
    // 0 is the not-found signal, and it cannot be confused with a real result because Android
    // resource ids are never 0.
    return 0;
  }

  /**
   * Turns a binding id back into its variable name by using the id as an index into
   * InnerBrLookup.sKeys. Example: 0 gives "_all", 3 gives "bill", 17 gives "transaction", and 18
   * or -1 gives null.
   */
  String convertBrIdToString(int id) {
    // Range check against the 18-entry table; without it a negative or too-large id would throw
    // ArrayIndexOutOfBoundsException instead of returning null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holder class for the name table; the JVM initialises a class on first use of its static field,
   * so the array is only built the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    /**
     * The position of each name is the id it answers to: "_all" sits at 0 and the rest follow
     * alphabetically up to "transaction" at 17. Inserting, removing or reordering an entry shifts
     * the name returned for every later id.
     */
    static String[] sKeys = new String[] {
            "_all"
            ,"activity"
            ,"aptitude"
            ,"bill"
            ,"capacity"
            ,"carrier"
            ,"data"
            ,"deal"
            ,"dispatch"
            ,"entrust"
            ,"fankui"
            ,"fyer"
            ,"goods"
            ,"handler"
            ,"model"
            ,"quotes"
            ,"selected"
            ,"transaction"};
  }
}
