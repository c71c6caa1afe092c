/*
 * Maps Android layout resource ids to the binding classes that wrap views inflated from those
 * layouts. A static table turns each of 53 layout ids into a dense index from 1 to 53.
 * getDataBinder looks the id up and insists the root view carries a tag. It then sends indices 1
 * to 50 to bindFirstLayoutGroup and 51 to 53 to bindSecondLayoutGroup. Each group method compares
 * the tag with the string expected for that layout and builds the matching binding, or throws when
 * they differ; getDataBinderMappers lists further mappers from library modules alongside this one.
 */
package com.garsavik.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.garsavik.user.databinding.AcAboutUsBinding;
import com.garsavik.user.databinding.AcMallOrderListBinding;
import com.garsavik.user.databinding.AcSelectCouponBinding;
import com.garsavik.user.databinding.BaseLayoutToolbarBinding;
import com.garsavik.user.databinding.TopCommodityToolbarBinding;
import com.garsavik.user.databinding.AcMessageBinding;
import com.garsavik.user.databinding.AcSelectStoreBinding;
import com.garsavik.user.databinding.BottomPaySubmitBinding;
import com.garsavik.user.databinding.AcAddAuthorizationBinding;
import com.garsavik.user.databinding.AcMessageChildBinding;
import com.garsavik.user.databinding.AcSendExpressOrderBinding;
import com.garsavik.user.databinding.FragmentBuyBinding;
import com.garsavik.user.databinding.AcAddDeviceBinding;
import com.garsavik.user.databinding.AcMineBoxBinding;
import com.garsavik.user.databinding.AcSettingBinding;
import com.garsavik.user.databinding.FragmentCouponChildBinding;
import com.garsavik.user.databinding.AcAddExpressBinding;
import com.garsavik.user.databinding.AcOrderDetailBinding;
import com.garsavik.user.databinding.AcSplashBinding;
import com.garsavik.user.databinding.FragmentGoodsItemBinding;
import com.garsavik.user.databinding.AcAddressManagementBinding;
import com.garsavik.user.databinding.AcOrderListBinding;
import com.garsavik.user.databinding.AcTakeAwayBinding;
import com.garsavik.user.databinding.FragmentHomeBinding;
import com.garsavik.user.databinding.AcAgencyPurchaseBinding;
import com.garsavik.user.databinding.AcOutSourcingStrategyBinding;
import com.garsavik.user.databinding.AcUniversalHelpBinding;
import com.garsavik.user.databinding.FragmentMallOrderChildBinding;
import com.garsavik.user.databinding.AcAuthorizationManagementBinding;
import com.garsavik.user.databinding.AcPaymentSuccessfulBinding;
import com.garsavik.user.databinding.ActivityBindWxBinding;
import com.garsavik.user.databinding.FragmentOrderChildBinding;
import com.garsavik.user.databinding.AcBindHousingEstateBinding;
import com.garsavik.user.databinding.AcConsignmentBinding;
import com.garsavik.user.databinding.AcPersonInformationBinding;
import com.garsavik.user.databinding.ActivityLoginBinding;
import com.garsavik.user.databinding.FragmentPersonBinding;
import com.garsavik.user.databinding.AcCouponBinding;
import com.garsavik.user.databinding.AcReceiveCouponBinding;
import com.garsavik.user.databinding.ActivityLoginFullscreenBinding;
import com.garsavik.user.databinding.ItemCenterGoodsBinding;
import com.garsavik.user.databinding.AcEditAddressBinding;
import com.garsavik.user.databinding.AcReplacementOrderBinding;
import com.garsavik.user.databinding.ActivityMainBinding;
import com.garsavik.user.databinding.ItemNumBinding;
import com.garsavik.user.databinding.AcExpressDeliveryBinding;
import com.garsavik.user.databinding.AcSearchHousingEstateBinding;
import com.garsavik.user.databinding.ActivitySearchWelfareBinding;
import com.garsavik.user.databinding.ItemRadioBinding;
import com.garsavik.user.databinding.AcHomeAdvertisementBinding;
import com.garsavik.user.databinding.AcSelectCityBinding;
import com.garsavik.user.databinding.ActivityWebBinding;
import com.garsavik.user.databinding.LayoutMainTimeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper so the binding runtime can ask it for a
 * ViewDataBinding by layout id. It has no instance fields, so every instance answers the same way
 * and the static table is the only state the methods read.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are indices 1 to 53 used by the switch statements.
   * SparseIntArray.get returns 0 for an absent key, so 0 is never stored as an index, and callers
   * read any value above zero as a known layout.
   */
  public static final SparseIntArray layoutIds;
  
  static {
    // Capacity 53 matches the number of put calls below, so the array does not have to grow while
    // the block runs. The field and the local refer to the same object, so putting through either
    // one fills the same table.
    SparseIntArray sparseIntArray = new SparseIntArray(53);
    layoutIds = sparseIntArray;
    // Indices follow the alphabetical order of the layout names and must stay in step with the
    // case labels in both group methods. Adding a layout means a new put here and a new case in
    // the group its index falls into. Reusing an index would send two layouts to the same case,
    // and that case accepts only one tag string.
    sparseIntArray.put(R.layout.ac_about_us, 1);
    layoutIds.put(R.layout.ac_add_authorization, 2);
    layoutIds.put(R.layout.ac_add_device, 3);
    layoutIds.put(R.layout.ac_add_express, 4);
    layoutIds.put(R.layout.ac_address_management, 5);
    layoutIds.put(R.layout.ac_agency_purchase, 6);
    layoutIds.put(R.layout.ac_authorization_management, 7);
    layoutIds.put(R.layout.ac_bind_housing_estate, 8);
    layoutIds.put(R.layout.ac_consignment, 9);
    layoutIds.put(R.layout.ac_coupon, 10);
    layoutIds.put(R.layout.ac_edit_address, 11);
    layoutIds.put(R.layout.ac_express_delivery, 12);
    layoutIds.put(R.layout.ac_home_advertisement, 13);
    layoutIds.put(R.layout.ac_mall_order_list, 14);
    layoutIds.put(R.layout.ac_message, 15);
    layoutIds.put(R.layout.ac_message_child, 16);
    layoutIds.put(R.layout.ac_mine_box, 17);
    layoutIds.put(R.layout.ac_order_detail, 18);
    layoutIds.put(R.layout.ac_order_list, 19);
    layoutIds.put(R.layout.ac_out_sourcing_strategy, 20);
    layoutIds.put(R.layout.ac_payment_successful, 21);
    layoutIds.put(R.layout.ac_person_information, 22);
    layoutIds.put(R.layout.ac_receive_coupon, 23);
    layoutIds.put(R.layout.ac_replacement_order, 24);
    layoutIds.put(R.layout.ac_search_housing_estate, 25);
    layoutIds.put(R.layout.ac_select_city, 26);
    layoutIds.put(R.layout.ac_select_coupon, 27);
    layoutIds.put(R.layout.ac_select_store, 28);
    layoutIds.put(R.layout.ac_send_express_order, 29);
    layoutIds.put(R.layout.ac_setting, 30);
    layoutIds.put(R.layout.ac_splash, 31);
    layoutIds.put(R.layout.ac_take_away, 32);
    layoutIds.put(R.layout.ac_universal_help, 33);
    layoutIds.put(R.layout.activity_bind_wx, 34);
    layoutIds.put(R.layout.activity_login, 35);
    layoutIds.put(R.layout.activity_login_fullscreen, 36);
    layoutIds.put(R.layout.activity_main, 37);
    layoutIds.put(R.layout.activity_search_welfare, 38);
    layoutIds.put(R.layout.activity_web, 39);
    layoutIds.put(R.layout.base_layout_toolbar, 40);
    layoutIds.put(R.layout.bottom_pay_submit, 41);
    layoutIds.put(R.layout.fragment_buy, 42);
    layoutIds.put(R.layout.fragment_coupon_child, 43);
    layoutIds.put(R.layout.fragment_goods_item, 44);
    layoutIds.put(R.layout.fragment_home, 45);
    layoutIds.put(R.layout.fragment_mall_order_child, 46);
    layoutIds.put(R.layout.fragment_order_child, 47);
    layoutIds.put(R.layout.fragment_person, 48);
    layoutIds.put(R.layout.item_center_goods, 49);
    layoutIds.put(R.layout.item_num, 50);
    layoutIds.put(R.layout.item_radio, 51);
    layoutIds.put(R.layout.layout_main_time, 52);
    // 53 is the highest index, and (53 - 1) / 50 = 1, so the dispatch in getDataBinder needs no
    // group beyond the second.
    layoutIds.put(R.layout.top_commodity_toolbar, 53);
  }
  
  /**
   * Builds the binding for indices 1 to 50, given the already translated index and the root view's
   * tag as paramObject. For each index the tag must equal a literal of the form layout/<name>_0.
   * equals is called on the literal, so a null tag fails the match and leads to the
   * IllegalArgumentException rather than a NullPointerException.
   */
  public final ViewDataBinding bindFirstLayoutGroup(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt, Object paramObject) {
    switch (paramInt) {
      // Only indices outside 1 to 50 reach this branch, for example 51 if this method were called
      // directly, and they yield null instead of an exception.
      default:
        return null;
      // Example: item_num is stored as 50, (50 - 1) / 50 = 0 routes it to this method, and a root
      // view tagged layout/item_num_0 produces an ItemNumBinding over that view.
      case 50:
        if ("layout/item_num_0".equals(paramObject))
          return new ItemNumBinding(paramDataBindingComponent, paramView); 
        // A known index paired with a different tag means the view did not come from the expected
        // layout. The message carries the received tag so the mismatch can be seen.
        throw new IllegalArgumentException("The tag for item_num is invalid. Received: " + paramObject);
      case 49:
        if ("layout/item_center_goods_0".equals(paramObject))
          return new ItemCenterGoodsBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_center_goods is invalid. Received: " + paramObject);
      case 48:
        if ("layout/fragment_person_0".equals(paramObject))
          return new FragmentPersonBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_person is invalid. Received: " + paramObject);
      case 47:
        if ("layout/fragment_order_child_0".equals(paramObject))
          return new FragmentOrderChildBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_order_child is invalid. Received: " + paramObject);
      case 46:
        if ("layout/fragment_mall_order_child_0".equals(paramObject))
          return new FragmentMallOrderChildBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_mall_order_child is invalid. Received: " + paramObject);
      case 45:
        if ("layout/fragment_home_0".equals(paramObject))
          return new FragmentHomeBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + paramObject);
      case 44:
        if ("layout/fragment_goods_item_0".equals(paramObject))
          return new FragmentGoodsItemBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_goods_item is invalid. Received: " + paramObject);
      case 43:
        if ("layout/fragment_coupon_child_0".equals(paramObject))
          return new FragmentCouponChildBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_coupon_child is invalid. Received: " + paramObject);
      case 42:
        if ("layout/fragment_buy_0".equals(paramObject))
          return new FragmentBuyBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_buy is invalid. Received: " + paramObject);
      case 41:
        if ("layout/bottom_pay_submit_0".equals(paramObject))
          return new BottomPaySubmitBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for bottom_pay_submit is invalid. Received: " + paramObject);
      case 40:
        if ("layout/base_layout_toolbar_0".equals(paramObject))
          return new BaseLayoutToolbarBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for base_layout_toolbar is invalid. Received: " + paramObject);
      case 39:
        if ("layout/activity_web_0".equals(paramObject))
          return new ActivityWebBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + paramObject);
      case 38:
        if ("layout/activity_search_welfare_0".equals(paramObject))
          return new ActivitySearchWelfareBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_search_welfare is invalid. Received: " + paramObject);
      case 37:
        if ("layout/activity_main_0".equals(paramObject))
          return new ActivityMainBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + paramObject);
      case 36:
        if ("layout/activity_login_fullscreen_0".equals(paramObject))
          return new ActivityLoginFullscreenBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_login_fullscreen is invalid. Received: " + paramObject);
      case 35:
        if ("layout/activity_login_0".equals(paramObject))
          return new ActivityLoginBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + paramObject);
      case 34:
        if ("layout/activity_bind_wx_0".equals(paramObject))
          return new ActivityBindWxBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_bind_wx is invalid. Received: " + paramObject);
      case 33:
        if ("layout/ac_universal_help_0".equals(paramObject))
          return new AcUniversalHelpBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_universal_help is invalid. Received: " + paramObject);
      case 32:
        if ("layout/ac_take_away_0".equals(paramObject))
          return new AcTakeAwayBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_take_away is invalid. Received: " + paramObject);
      case 31:
        if ("layout/ac_splash_0".equals(paramObject))
          return new AcSplashBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_splash is invalid. Received: " + paramObject);
      case 30:
        if ("layout/ac_setting_0".equals(paramObject))
          return new AcSettingBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_setting is invalid. Received: " + paramObject);
      case 29:
        if ("layout/ac_send_express_order_0".equals(paramObject))
          return new AcSendExpressOrderBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_send_express_order is invalid. Received: " + paramObject);
      case 28:
        if ("layout/ac_select_store_0".equals(paramObject))
          return new AcSelectStoreBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_select_store is invalid. Received: " + paramObject);
      case 27:
        if ("layout/ac_select_coupon_0".equals(paramObject))
          return new AcSelectCouponBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_select_coupon is invalid. Received: " + paramObject);
      case 26:
        if ("layout/ac_select_city_0".equals(paramObject))
          return new AcSelectCityBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_select_city is invalid. Received: " + paramObject);
      case 25:
        if ("layout/ac_search_housing_estate_0".equals(paramObject))
          return new AcSearchHousingEstateBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_search_housing_estate is invalid. Received: " + paramObject);
      case 24:
        if ("layout/ac_replacement_order_0".equals(paramObject))
          return new AcReplacementOrderBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_replacement_order is invalid. Received: " + paramObject);
      case 23:
        if ("layout/ac_receive_coupon_0".equals(paramObject))
          return new AcReceiveCouponBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_receive_coupon is invalid. Received: " + paramObject);
      case 22:
        if ("layout/ac_person_information_0".equals(paramObject))
          return new AcPersonInformationBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_person_information is invalid. Received: " + paramObject);
      case 21:
        if ("layout/ac_payment_successful_0".equals(paramObject))
          return new AcPaymentSuccessfulBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_payment_successful is invalid. Received: " + paramObject);
      case 20:
        if ("layout/ac_out_sourcing_strategy_0".equals(paramObject))
          return new AcOutSourcingStrategyBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_out_sourcing_strategy is invalid. Received: " + paramObject);
      case 19:
        if ("layout/ac_order_list_0".equals(paramObject))
          return new AcOrderListBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_order_list is invalid. Received: " + paramObject);
      case 18:
        if ("layout/ac_order_detail_0".equals(paramObject))
          return new AcOrderDetailBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_order_detail is invalid. Received: " + paramObject);
      case 17:
        if ("layout/ac_mine_box_0".equals(paramObject))
          return new AcMineBoxBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_mine_box is invalid. Received: " + paramObject);
      case 16:
        if ("layout/ac_message_child_0".equals(paramObject))
          return new AcMessageChildBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_message_child is invalid. Received: " + paramObject);
      case 15:
        if ("layout/ac_message_0".equals(paramObject))
          return new AcMessageBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_message is invalid. Received: " + paramObject);
      case 14:
        if ("layout/ac_mall_order_list_0".equals(paramObject))
          return new AcMallOrderListBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_mall_order_list is invalid. Received: " + paramObject);
      case 13:
        if ("layout/ac_home_advertisement_0".equals(paramObject))
          return new AcHomeAdvertisementBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_home_advertisement is invalid. Received: " + paramObject);
      case 12:
        if ("layout/ac_express_delivery_0".equals(paramObject))
          return new AcExpressDeliveryBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_express_delivery is invalid. Received: " + paramObject);
      case 11:
        if ("layout/ac_edit_address_0".equals(paramObject))
          return new AcEditAddressBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_edit_address is invalid. Received: " + paramObject);
      case 10:
        if ("layout/ac_coupon_0".equals(paramObject))
          return new AcCouponBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_coupon is invalid. Received: " + paramObject);
      case 9:
        if ("layout/ac_consignment_0".equals(paramObject))
          return new AcConsignmentBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_consignment is invalid. Received: " + paramObject);
      case 8:
        if ("layout/ac_bind_housing_estate_0".equals(paramObject))
          return new AcBindHousingEstateBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_bind_housing_estate is invalid. Received: " + paramObject);
      case 7:
        if ("layout/ac_authorization_management_0".equals(paramObject))
          return new AcAuthorizationManagementBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_authorization_management is invalid. Received: " + paramObject);
      case 6:
        if ("layout/ac_agency_purchase_0".equals(paramObject))
          return new AcAgencyPurchaseBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_agency_purchase is invalid. Received: " + paramObject);
      case 5:
        if ("layout/ac_address_management_0".equals(paramObject))
          return new AcAddressManagementBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_address_management is invalid. Received: " + paramObject);
      case 4:
        if ("layout/ac_add_express_0".equals(paramObject))
          return new AcAddExpressBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_add_express is invalid. Received: " + paramObject);
      case 3:
        if ("layout/ac_add_device_0".equals(paramObject))
          return new AcAddDeviceBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_add_device is invalid. Received: " + paramObject);
      case 2:
        if ("layout/ac_add_authorization_0".equals(paramObject))
          return new AcAddAuthorizationBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for ac_add_authorization is invalid. Received: " + paramObject);
      case 1:
        break;
    } 
    // Index 1 breaks out of the switch so that this ac_about_us check runs after it. The result
    // matches what a case body of its own would give: a binding for the right tag, an exception
    // otherwise.
    if ("layout/ac_about_us_0".equals(paramObject))
      return new AcAboutUsBinding(paramDataBindingComponent, paramView); 
    throw new IllegalArgumentException("The tag for ac_about_us is invalid. Received: " + paramObject);
  }
  
  /**
   * Entry point that turns a layout id into a binding over paramView, or null when the layout is
   * not in this mapper's table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt) {
    // paramInt is reused, so from here on it holds the dense index, not the resource id. An id
    // missing from the table gives 0.
    paramInt = layoutIds.get(paramInt);
    // With 0, the method skips the whole block and returns null below without reading the view's
    // tag.
    if (paramInt > 0) {
      // The tag is read only for known layouts. The group methods then compare it against the
      // expected layout string.
      Object object = paramView.getTag();
      // A null tag is rejected here before any group method runs, so the group methods never
      // receive a null tag through this path.
      if (object == null)
        throw new RuntimeException("view must have a tag"); 
      // Layouts are handled in groups of 50 per binding method.
      switch ((paramInt - 1) / 50) {
        // No stored index reaches this branch, because indices 1 to 53 divide to 0 or 1. It would
        // catch any index above 100.
        default:
          return null;
        // Example: item_radio is stored as 51, and (51 - 1) / 50 = 1 selects this branch.
        case 1:
          return bindSecondLayoutGroup(paramDataBindingComponent, paramView, paramInt, object);
        case 0:
          break;
      }  
      // Group 0 covers indices 1 to 50, and it reaches this line by breaking out of the switch.
      // For example, ac_setting at 30 gives 29 / 50 = 0.
      return bindFirstLayoutGroup(paramDataBindingComponent, paramView, paramInt, object);
    } 
    return null;
  }
  
  /**
   * Builds bindings for indices 51 to 53, with the same tag comparison as the first group. Index
   * 51 breaks out to the item_radio check after the switch.
   */
  public final ViewDataBinding bindSecondLayoutGroup(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt, Object paramObject) {
    switch (paramInt) {
      default:
        // Indices other than 51 to 53, such as any index from the first group passed in directly,
        // return null here.
        return null;
      // Index 53 is top_commodity_toolbar, the last entry put into the table.
      case 53:
        if ("layout/top_commodity_toolbar_0".equals(paramObject))
          return new TopCommodityToolbarBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for top_commodity_toolbar is invalid. Received: " + paramObject);
      case 52:
        if ("layout/layout_main_time_0".equals(paramObject))
          return new LayoutMainTimeBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for layout_main_time is invalid. Received: " + paramObject);
      case 51:
        break;
    } 
    if ("layout/item_radio_0".equals(paramObject))
      return new ItemRadioBinding(paramDataBindingComponent, paramView); 
    // Throws when the index is 51 but the tag is not the item_radio string, and also for a null
    // tag passed to this method directly.
    throw new IllegalArgumentException("The tag for item_radio is invalid. Received: " + paramObject);
  }
  
  /**
   * Serves a layout whose binding is built from several root views passed as an array. Only the
   * first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinderForViews(DataBindingComponent paramDataBindingComponent, View[] paramArrayOfView, int paramInt) {
    // Null or empty input returns null before the table lookup, so the read of element 0 below
    // cannot go out of range.
    if (paramArrayOfView == null || paramArrayOfView.length == 0)
      return null; 
    // Same translation as in getDataBinder: an unknown layout id gives 0 and skips the tag check.
    paramInt = layoutIds.get(paramInt);
    if (paramInt > 0) {
      // For a known layout, a first view with no tag raises a RuntimeException. With a tag
      // present, control moves on to the return below, because no index here is sent to a group
      // method.
      Object object = paramArrayOfView[0].getTag();
      if (object == null)
        throw new RuntimeException("view must have a tag"); 
    } 
    return null;
  }
  
  /**
   * Lists the other mappers that supply bindings besides this module's table. They are the base
   * adapters mapper from the data binding library and mappers from the MVVM framework and binding
   * collection adapter packages, including the RecyclerView and ViewPager2 adapter packages.
   */
  @Override
  public List<DataBinderMapper> getDataBinderMappers() {
    // Capacity 5 matches the five entries added below. Each call creates new mapper instances
    // instead of reusing earlier ones.
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(5);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    arrayList.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    arrayList.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    arrayList.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    // The raw List cast only widens ArrayList<DataBinderMapper> to the declared return type. Each
    // call returns a new, modifiable list in the order the entries were added.
    return (List)arrayList;
  }
}
