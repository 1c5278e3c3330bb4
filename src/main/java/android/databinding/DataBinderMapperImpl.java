/*
 * Maps layout resource ids and view tags to generated binding classes for the Android data binding
 * runtime, covering layouts from com.zallerix.haoke and the single item layout from
 * com.zallerix.base. getLayoutId turns a root view's tag string such as "layout/login_0" into a
 * layout id. getDataBinder takes that id plus the tagged root view, checks the tag a second time
 * and constructs the matching binding. The two methods must stay in step: every tag accepted in
 * one has to map to the same layout constant that is used as a case in the other.
 * convertBrIdToString resolves bindable-property ids against a one-entry table, and because the
 * class keeps no instance state, callers need no particular call order.
 */
package android.databinding;

import com.zallerix.base.databinding.ActivityBaseBinding;
import com.zallerix.base.databinding.ItemBinding;
import com.zallerix.haoke.R;
import com.zallerix.haoke.databinding.ActivityHomeBinding;
import com.zallerix.haoke.databinding.ActivityMainBinding;
import com.zallerix.haoke.databinding.CityBinding;
import com.zallerix.haoke.databinding.ContactsBinding;
import com.zallerix.haoke.databinding.CouponListItemBinding;
import com.zallerix.haoke.databinding.HomeClassBinding;
import com.zallerix.haoke.databinding.HomeWebBinding;
import com.zallerix.haoke.databinding.IntegralBinding;
import com.zallerix.haoke.databinding.LaunchBinding;
import com.zallerix.haoke.databinding.LoginBinding;
import com.zallerix.haoke.databinding.LoginPassBinding;
import com.zallerix.haoke.databinding.MallEvaluationBinding;
import com.zallerix.haoke.databinding.MemberCodeBinding;
import com.zallerix.haoke.databinding.MemberIntegralBinding;
import com.zallerix.haoke.databinding.MemberListBinding;
import com.zallerix.haoke.databinding.MemberListItemBinding;
import com.zallerix.haoke.databinding.MessageBinding;
import com.zallerix.haoke.databinding.MessageChangeBinding;
import com.zallerix.haoke.databinding.MessageDetailedBinding;
import com.zallerix.haoke.databinding.MnearbyBinding;
import com.zallerix.haoke.databinding.NearbyBinding;
import com.zallerix.haoke.databinding.NetWorkBinding;
import com.zallerix.haoke.databinding.NicknameBinding;
import com.zallerix.haoke.databinding.NoticelDetailsBinding;
import com.zallerix.haoke.databinding.NoticelListBinding;
import com.zallerix.haoke.databinding.OfferEmptyItemBinding;
import com.zallerix.haoke.databinding.OffercouponBinding;
import com.zallerix.haoke.databinding.OfferlistBinding;
import com.zallerix.haoke.databinding.OnWoBinding;
import com.zallerix.haoke.databinding.OpinionSuccessBinding;
import com.zallerix.haoke.databinding.OrderBinding;
import com.zallerix.haoke.databinding.RechargeAllBinding;
import com.zallerix.haoke.databinding.RechargeBinding;
import com.zallerix.haoke.databinding.RegisteredBinding;
import com.zallerix.haoke.databinding.RegisteredCodeBinding;
import com.zallerix.haoke.databinding.RegisteredPassBinding;
import com.zallerix.haoke.databinding.ResetPayPassBinding;
import com.zallerix.haoke.databinding.SafetyBinding;
import com.zallerix.haoke.databinding.SearchBinding;
import com.zallerix.haoke.databinding.SetBinding;
import com.zallerix.haoke.databinding.SetEditPassBinding;
import com.zallerix.haoke.databinding.SetNewsBinding;
import com.zallerix.haoke.databinding.SetNotworkBinding;
import com.zallerix.haoke.databinding.SetNotworkSuccessBinding;
import com.zallerix.haoke.databinding.SetOpinionBinding;
import com.zallerix.haoke.databinding.SetPasswordBinding;
import com.zallerix.haoke.databinding.SetSafetyBinding;
import com.zallerix.haoke.databinding.SetUniversalBinding;
import com.zallerix.haoke.databinding.ShopClassBinding;
import com.zallerix.haoke.databinding.ShopClassItemBinding;
import com.zallerix.haoke.databinding.ShopNavigationBinding;
import com.zallerix.haoke.databinding.ShopOfferAllBinding;
import com.zallerix.haoke.databinding.ShopOfferBinding;
import com.zallerix.haoke.databinding.ShopbuycardorderBinding;
import com.zallerix.haoke.databinding.ShopbuyorderBinding;
import com.zallerix.haoke.databinding.ShopcardprotocolBinding;
import com.zallerix.haoke.databinding.ShopcommentBinding;
import com.zallerix.haoke.databinding.ShopdetailsBinding;
import com.zallerix.haoke.databinding.ShopofferclaimBinding;
import com.zallerix.haoke.databinding.ShopofferdetailsBinding;
import com.zallerix.haoke.databinding.SwitchCityItemBinding;
import com.zallerix.haoke.databinding.TermsBinding;
import com.zallerix.haoke.databinding.TextBinding;
import com.zallerix.haoke.databinding.UserBinding;
import com.zallerix.haoke.databinding.UserMemberBinding;
import com.zallerix.haoke.databinding.UsereditphoneBinding;
import com.zallerix.haoke.databinding.UserinviteBinding;
import com.zallerix.haoke.databinding.WoBinding;
import com.zallerix.haoke.databinding.WoCodeBinding;
import com.zallerix.haoke.databinding.WocollectionBinding;
import com.zallerix.haoke.databinding.WomemberBinding;
import com.zallerix.haoke.databinding.WomemberlistBinding;

/**
 * Extends the data binding library's DataBinderMapper. Every lookup is a switch over constants, so
 * each result depends only on the arguments and on the R classes compiled into the app.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
    /**
     * Takes no arguments and sets nothing, because the mapper has no instance fields. Any instance
     * answers every lookup the same way.
     */
    public DataBinderMapperImpl() {
    }
    /**
     * Dispatches on layoutId, then validates the root view's tag before building a binding, so a
     * view inflated from a different layout than the id claims is rejected rather than bound with
     * the wrong class. Each case reads view.getTag() and throws RuntimeException when the tag is
     * null. It returns a new binding when the tag equals the expected "layout/<name>_0" string and
     * otherwise throws IllegalArgumentException naming the layout and the tag it received. Ids
     * with no case fall to default and yield null.
     */
    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
            // Case labels must be compile-time constants, so every R.layout field used below has
            // to be a static final int. Two labels with the same value would stop this switch from
            // compiling, so the haoke and base R constants used here must all be distinct.
            switch(layoutId) {
                // ActivityBaseBinding lives in com.zallerix.base.databinding, but the case label is
                // the imported com.zallerix.haoke.R constant. That is the same constant getLayoutId
                // returns for "layout/activity_base_0".
                case  R.layout.activity_base: {
                // The tag is read as a plain Object and is only ever compared, never cast. A tag
                // of any type is accepted as input, but only an equal String gets through.
                final Object tag = view.getTag();
                // The null check runs before the equality test so that a missing tag produces the
                // dedicated "view must have a tag" message. Without it, a null tag would fail
                // equals and produce the invalid-tag message ending in "Received: null". A null
                // tag raises the general RuntimeException, not IllegalArgumentException, so a
                // caller that wants to catch both failures has to catch RuntimeException.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Calling equals on the literal keeps the comparison null-safe and type-safe. If
                // the tag were a non-String, such as an Integer, String.equals returns false and
                // control falls to the IllegalArgumentException below.
                if ("layout/activity_base_0".equals(tag)) {
                    return new ActivityBaseBinding(bindingComponent, view);
                }
                // The message concatenates the received tag, so the exception text shows its
                // toString value. For example, a view tagged "layout/activity_main_0" passed with
                // the activity_base id produces "The tag for activity_base is invalid. Received:
                // layout/activity_main_0".
                throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
            }
                // Each case body is wrapped in braces, which gives every case its own scope. That
                // scope is what lets each case declare a local named tag without clashing with the
                // declarations in the other cases.
                case  R.layout.activity_home: {
                // The view is dereferenced without a check, so passing a null view with any layout
                // id that has a case throws NullPointerException from getTag. For an id with no
                // case, the view is never touched and null comes back from default.
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Worked path: getLayoutId("layout/activity_home_0") returns
                // R.layout.activity_home. Passing that id together with the same tagged view lands
                // here, where the equality holds and an ActivityHomeBinding is built around
                // bindingComponent and view.
                if ("layout/activity_home_0".equals(tag)) {
                    return new ActivityHomeBinding(bindingComponent, view);
                }
                // No case falls through, because every branch either returns a binding or throws.
                // Code belonging to one case can therefore never be reached by running on from
                // another.
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
                case  R.layout.activity_main: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_main_0".equals(tag)) {
                    // The binding is created with new on each call and nothing here stores it, so
                    // two calls for the same view produce two separate binding objects.
                    return new ActivityMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
                case  R.layout.city: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Tag matching is exact and case-sensitive. A view tagged "layout/City_0" or
                // "layout/city_1" fails this check and throws, even though the layout id it
                // arrived with matched the case.
                if ("layout/city_0".equals(tag)) {
                    return new CityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for city is invalid. Received: " + tag);
            }
                // The order of cases has no effect on dispatch, because Java selects a switch case
                // by value. A new layout's case can therefore be added anywhere in this switch.
                case  R.layout.contacts: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/contacts_0".equals(tag)) {
                    return new ContactsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for contacts is invalid. Received: " + tag);
            }
                case  R.layout.coupon_list_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/coupon_list_item_0".equals(tag)) {
                    // bindingComponent is passed straight to every binding constructor, and this
                    // method never inspects it. Whatever value arrives, including null, reaches
                    // the binding as it is.
                    return new CouponListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for coupon_list_item is invalid. Received: " + tag);
            }
                case  R.layout.home_class: {
                final Object tag = view.getTag();
                // The null check must come first in every case. Reordering it after the equality
                // test would still throw, but with the invalid-tag message, which hides that the
                // view carried no tag at all.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/home_class_0".equals(tag)) {
                    return new HomeClassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_class is invalid. Received: " + tag);
            }
                case  R.layout.home_web: {
                // Only getTag is called on the view here. Everything else the binding needs from
                // the view is left to the binding constructor that receives it.
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/home_web_0".equals(tag)) {
                    return new HomeWebBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_web is invalid. Received: " + tag);
            }
                case  R.layout.integral: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/integral_0".equals(tag)) {
                    return new IntegralBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for integral is invalid. Received: " + tag);
            }
                // This is the only case keyed on com.zallerix.base.R rather than the imported haoke
                // R, matching getLayoutId. ItemBinding is built only when the tag is exactly
                // "layout/item_0".
                case  com.zallerix.base.R.layout.item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/item_0".equals(tag)) {
                    return new ItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
            }
                // Adding a layout takes three coordinated edits: an import for its binding class,
                // a case here keyed on its R constant, and a tag case in getLayoutId that returns
                // that same constant. Without the getLayoutId entry the tag never resolves to an
                // id. Without this case, getDataBinder returns null for the id.
                case  R.layout.launch: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/launch_0".equals(tag)) {
                    return new LaunchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for launch is invalid. Received: " + tag);
            }
                case  R.layout.login: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // For a root tagged "layout/login_0", getLayoutId yields R.layout.login and this
                // branch returns a LoginBinding. The same view passed with R.layout.login_pass
                // instead reaches the login_pass case and throws there, because its tag names
                // login.
                if ("layout/login_0".equals(tag)) {
                    return new LoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
            }
                case  R.layout.login_pass: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/login_pass_0".equals(tag)) {
                    return new LoginPassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for login_pass is invalid. Received: " + tag);
            }
                case  R.layout.mall_evaluation: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/mall_evaluation_0".equals(tag)) {
                    return new MallEvaluationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for mall_evaluation is invalid. Received: " + tag);
            }
                // No case catches anything, so exceptions from the tag checks propagate straight
                // out of getDataBinder. An exception thrown inside a binding constructor also
                // reaches the caller unchanged.
                case  R.layout.member_code: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/member_code_0".equals(tag)) {
                    return new MemberCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for member_code is invalid. Received: " + tag);
            }
                case  R.layout.member_integral: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/member_integral_0".equals(tag)) {
                    return new MemberIntegralBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for member_integral is invalid. Received: " + tag);
            }
                case  R.layout.member_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/member_list_0".equals(tag)) {
                    return new MemberListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for member_list is invalid. Received: " + tag);
            }
                case  R.layout.member_list_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/member_list_item_0".equals(tag)) {
                    return new MemberListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for member_list_item is invalid. Received: " + tag);
            }
                case  R.layout.message: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/message_0".equals(tag)) {
                    return new MessageBinding(bindingComponent, view);
                }
                // The IllegalArgumentException names the layout using the text written into this
                // case's message, not by formatting layoutId. When a case is copied for a new
                // layout, the message text must be edited along with the tag literal and the
                // binding class.
                throw new IllegalArgumentException("The tag for message is invalid. Received: " + tag);
            }
                case  R.layout.message_change: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/message_change_0".equals(tag)) {
                    return new MessageChangeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for message_change is invalid. Received: " + tag);
            }
                case  R.layout.message_detailed: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/message_detailed_0".equals(tag)) {
                    return new MessageDetailedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for message_detailed is invalid. Received: " + tag);
            }
                // mnearby and nearby are separate layouts with separate constants and tags. A view
                // from one that is passed with the other's id fails the tag comparison in
                // whichever case the id selects.
                case  R.layout.mnearby: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/mnearby_0".equals(tag)) {
                    return new MnearbyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for mnearby is invalid. Received: " + tag);
            }
                case  R.layout.nearby: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/nearby_0".equals(tag)) {
                    return new NearbyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nearby is invalid. Received: " + tag);
            }
                case  R.layout.net_work: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Bindings come back typed as ViewDataBinding. A caller that needs
                // NetWorkBinding's own members has to cast the result, and the tag check in this
                // case is what keeps that cast consistent with the inflated layout.
                if ("layout/net_work_0".equals(tag)) {
                    return new NetWorkBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for net_work is invalid. Received: " + tag);
            }
                case  R.layout.nickname: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/nickname_0".equals(tag)) {
                    return new NicknameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nickname is invalid. Received: " + tag);
            }
                case  R.layout.noticel_details: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/noticel_details_0".equals(tag)) {
                    return new NoticelDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for noticel_details is invalid. Received: " + tag);
            }
                case  R.layout.noticel_list: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/noticel_list_0".equals(tag)) {
                    return new NoticelListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for noticel_list is invalid. Received: " + tag);
            }
                // Every case follows the same sequence: read the tag, check it for null, compare
                // it, then build or throw. The only parts that differ between cases are the R
                // constant, the tag literal, the binding class and the layout name in the message.
                case  R.layout.offer_empty_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/offer_empty_item_0".equals(tag)) {
                    return new OfferEmptyItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for offer_empty_item is invalid. Received: " + tag);
            }
                case  R.layout.offercoupon: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/offercoupon_0".equals(tag)) {
                    return new OffercouponBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for offercoupon is invalid. Received: " + tag);
            }
                case  R.layout.offerlist: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/offerlist_0".equals(tag)) {
                    return new OfferlistBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for offerlist is invalid. Received: " + tag);
            }
                case  R.layout.on_wo: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/on_wo_0".equals(tag)) {
                    return new OnWoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for on_wo is invalid. Received: " + tag);
            }
                case  R.layout.opinion_success: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/opinion_success_0".equals(tag)) {
                    return new OpinionSuccessBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for opinion_success is invalid. Received: " + tag);
            }
                case  R.layout.order: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/order_0".equals(tag)) {
                    return new OrderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for order is invalid. Received: " + tag);
            }
                case  R.layout.recharge: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/recharge_0".equals(tag)) {
                    return new RechargeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for recharge is invalid. Received: " + tag);
            }
                case  R.layout.recharge_all: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/recharge_all_0".equals(tag)) {
                    return new RechargeAllBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for recharge_all is invalid. Received: " + tag);
            }
                case  R.layout.registered: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // registered_0, registered_code_0 and registered_pass_0 are compared as whole
                // strings. "layout/registered_code_0" therefore never satisfies the registered
                // case, even though it starts with the same layout name.
                if ("layout/registered_0".equals(tag)) {
                    return new RegisteredBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for registered is invalid. Received: " + tag);
            }
                case  R.layout.registered_code: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/registered_code_0".equals(tag)) {
                    return new RegisteredCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for registered_code is invalid. Received: " + tag);
            }
                case  R.layout.registered_pass: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/registered_pass_0".equals(tag)) {
                    return new RegisteredPassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for registered_pass is invalid. Received: " + tag);
            }
                case  R.layout.reset_pay_pass: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/reset_pay_pass_0".equals(tag)) {
                    return new ResetPayPassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for reset_pay_pass is invalid. Received: " + tag);
            }
                case  R.layout.safety: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/safety_0".equals(tag)) {
                    return new SafetyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for safety is invalid. Received: " + tag);
            }
                case  R.layout.search: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/search_0".equals(tag)) {
                    return new SearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
            }
                case  R.layout.set: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_0".equals(tag)) {
                    return new SetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set is invalid. Received: " + tag);
            }
                case  R.layout.set_edit_pass: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_edit_pass_0".equals(tag)) {
                    return new SetEditPassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_edit_pass is invalid. Received: " + tag);
            }
                case  R.layout.set_news: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_news_0".equals(tag)) {
                    return new SetNewsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_news is invalid. Received: " + tag);
            }
                case  R.layout.set_notwork: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_notwork_0".equals(tag)) {
                    return new SetNotworkBinding(bindingComponent, view);
                }
                // Both failure paths throw unchecked exceptions, so no caller is forced by the
                // compiler to handle them. A bad tag surfaces at binding time unless the caller
                // catches RuntimeException or IllegalArgumentException.
                throw new IllegalArgumentException("The tag for set_notwork is invalid. Received: " + tag);
            }
                case  R.layout.set_notwork_success: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_notwork_success_0".equals(tag)) {
                    return new SetNotworkSuccessBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_notwork_success is invalid. Received: " + tag);
            }
                case  R.layout.set_opinion: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_opinion_0".equals(tag)) {
                    return new SetOpinionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_opinion is invalid. Received: " + tag);
            }
                case  R.layout.set_password: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_password_0".equals(tag)) {
                    return new SetPasswordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_password is invalid. Received: " + tag);
            }
                case  R.layout.set_safety: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_safety_0".equals(tag)) {
                    return new SetSafetyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_safety is invalid. Received: " + tag);
            }
                case  R.layout.set_universal: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/set_universal_0".equals(tag)) {
                    return new SetUniversalBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for set_universal is invalid. Received: " + tag);
            }
                // The binding class is chosen only by which case runs, with no reflection or
                // lookup table involved. The mapping from id to ShopClassBinding,
                // ShopClassItemBinding and the rest is fixed by these case bodies when the code is
                // compiled.
                case  R.layout.shop_class: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_class_0".equals(tag)) {
                    return new ShopClassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_class is invalid. Received: " + tag);
            }
                case  R.layout.shop_class_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_class_item_0".equals(tag)) {
                    return new ShopClassItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_class_item is invalid. Received: " + tag);
            }
                case  R.layout.shop_navigation: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_navigation_0".equals(tag)) {
                    return new ShopNavigationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_navigation is invalid. Received: " + tag);
            }
                case  R.layout.shop_offer: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_offer_0".equals(tag)) {
                    return new ShopOfferBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_offer is invalid. Received: " + tag);
            }
                case  R.layout.shop_offer_all: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_offer_all_0".equals(tag)) {
                    return new ShopOfferAllBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_offer_all is invalid. Received: " + tag);
            }
                case  R.layout.shopbuycardorder: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shopbuycardorder_0".equals(tag)) {
                    return new ShopbuycardorderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shopbuycardorder is invalid. Received: " + tag);
            }
                case  R.layout.shopbuyorder: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shopbuyorder_0".equals(tag)) {
                    return new ShopbuyorderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shopbuyorder is invalid. Received: " + tag);
            }
                case  R.layout.shopcardprotocol: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shopcardprotocol_0".equals(tag)) {
                    return new ShopcardprotocolBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shopcardprotocol is invalid. Received: " + tag);
            }
                case  R.layout.shopcomment: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shopcomment_0".equals(tag)) {
                    return new ShopcommentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shopcomment is invalid. Received: " + tag);
            }
                case  R.layout.shopdetails: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shopdetails_0".equals(tag)) {
                    return new ShopdetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shopdetails is invalid. Received: " + tag);
            }
                case  R.layout.shopofferclaim: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shopofferclaim_0".equals(tag)) {
                    return new ShopofferclaimBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shopofferclaim is invalid. Received: " + tag);
            }
                case  R.layout.shopofferdetails: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shopofferdetails_0".equals(tag)) {
                    return new ShopofferdetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shopofferdetails is invalid. Received: " + tag);
            }
                case  R.layout.switch_city_item: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/switch_city_item_0".equals(tag)) {
                    return new SwitchCityItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for switch_city_item is invalid. Received: " + tag);
            }
                case  R.layout.terms: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/terms_0".equals(tag)) {
                    return new TermsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for terms is invalid. Received: " + tag);
            }
                case  R.layout.text: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/text_0".equals(tag)) {
                    return new TextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for text is invalid. Received: " + tag);
            }
                case  R.layout.user: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/user_0".equals(tag)) {
                    return new UserBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user is invalid. Received: " + tag);
            }
                case  R.layout.user_member: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/user_member_0".equals(tag)) {
                    return new UserMemberBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_member is invalid. Received: " + tag);
            }
                case  R.layout.usereditphone: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/usereditphone_0".equals(tag)) {
                    return new UsereditphoneBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for usereditphone is invalid. Received: " + tag);
            }
                case  R.layout.userinvite: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/userinvite_0".equals(tag)) {
                    return new UserinviteBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for userinvite is invalid. Received: " + tag);
            }
                case  R.layout.wo: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/wo_0".equals(tag)) {
                    return new WoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for wo is invalid. Received: " + tag);
            }
                case  R.layout.wo_code: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/wo_code_0".equals(tag)) {
                    return new WoCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for wo_code is invalid. Received: " + tag);
            }
                case  R.layout.wocollection: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/wocollection_0".equals(tag)) {
                    return new WocollectionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for wocollection is invalid. Received: " + tag);
            }
                case  R.layout.womember: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/womember_0".equals(tag)) {
                    return new WomemberBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for womember is invalid. Received: " + tag);
            }
                case  R.layout.womemberlist: {
                final Object tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/womemberlist_0".equals(tag)) {
                    return new WomemberlistBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for womemberlist is invalid. Received: " + tag);
            }
                // Returning null instead of throwing separates two outcomes: "no binding for this
                // id" ends here, while "right id but bad tag" throws in the cases above. Any
                // layoutId without a case lands here, including 0 passed on from getLayoutId.
                default:
                    return null;
            }
    }

    /**
     * This overload, for a layout bound from several root views, returns null for every input
     * without reading views or layoutId. None of the layouts above can be bound from a View array
     * through this mapper.
     */
    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Converts a root view's tag string into the layout id that getDataBinder expects, running the
     * opposite direction to the tag checks inside getDataBinder's cases. A null tag and a tag with
     * no case both yield 0, so the result alone cannot tell them apart.
     */
    @Override
    public int getLayoutId(String tag) {
        // The guard is needed because switching on a null String throws NullPointerException in
        // Java. Returning 0 here turns that case into the same not-found value used for unknown
        // tags.
        if (tag == null) {
            return 0;
        }
        // A String switch matches by hashCode and then by equals, so matching is exact and
        // case-sensitive and the order of the cases has no effect. For example, "layout/mnearby_0"
        // returns the mnearby constant, while "layout/mnearby" or "layout/mnearby_1" falls to
        // default.
        switch(tag) {
            case "layout/mnearby_0":
                // Java rejects duplicate String case labels at compile time, so no tag can be
                // listed twice here. Each tag therefore resolves to exactly one R.layout field.
                return com.zallerix.haoke.R.layout.mnearby;
            case "layout/shop_navigation_0":
                return com.zallerix.haoke.R.layout.shop_navigation;
            case "layout/nickname_0":
                return com.zallerix.haoke.R.layout.nickname;
            case "layout/womemberlist_0":
                return com.zallerix.haoke.R.layout.womemberlist;
            case "layout/shopofferclaim_0":
                return com.zallerix.haoke.R.layout.shopofferclaim;
            case "layout/set_notwork_0":
                return com.zallerix.haoke.R.layout.set_notwork;
            case "layout/user_member_0":
                return com.zallerix.haoke.R.layout.user_member;
            case "layout/switch_city_item_0":
                return com.zallerix.haoke.R.layout.switch_city_item;
            case "layout/shop_offer_all_0":
                return com.zallerix.haoke.R.layout.shop_offer_all;
            case "layout/set_password_0":
                return com.zallerix.haoke.R.layout.set_password;
            case "layout/nearby_0":
                return com.zallerix.haoke.R.layout.nearby;
            case "layout/set_safety_0":
                return com.zallerix.haoke.R.layout.set_safety;
            case "layout/net_work_0":
                return com.zallerix.haoke.R.layout.net_work;
            case "layout/noticel_details_0":
                return com.zallerix.haoke.R.layout.noticel_details;
            case "layout/search_0":
                return com.zallerix.haoke.R.layout.search;
            case "layout/shop_class_item_0":
                return com.zallerix.haoke.R.layout.shop_class_item;
            case "layout/set_universal_0":
                return com.zallerix.haoke.R.layout.set_universal;
            case "layout/contacts_0":
                return com.zallerix.haoke.R.layout.contacts;
            // Round trip for one layout: "layout/coupon_list_item_0" returns
            // R.layout.coupon_list_item here. getDataBinder called with that id then compares the
            // view's tag against the identical literal before building CouponListItemBinding. The
            // literals in the two methods must match character for character for the view to bind.
            case "layout/coupon_list_item_0":
                return com.zallerix.haoke.R.layout.coupon_list_item;
            case "layout/login_0":
                return com.zallerix.haoke.R.layout.login;
            case "layout/set_edit_pass_0":
                return com.zallerix.haoke.R.layout.set_edit_pass;
            case "layout/offer_empty_item_0":
                return com.zallerix.haoke.R.layout.offer_empty_item;
            case "layout/shop_class_0":
                return com.zallerix.haoke.R.layout.shop_class;
            case "layout/registered_code_0":
                return com.zallerix.haoke.R.layout.registered_code;
            // Every return uses a fully qualified com.zallerix.haoke.R or com.zallerix.base.R
            // field rather than the imported R name. This makes the package of each id visible in
            // each case without checking the imports.
            case "layout/message_0":
                return com.zallerix.haoke.R.layout.message;
            case "layout/wocollection_0":
                return com.zallerix.haoke.R.layout.wocollection;
            case "layout/shopbuycardorder_0":
                return com.zallerix.haoke.R.layout.shopbuycardorder;
            case "layout/message_detailed_0":
                return com.zallerix.haoke.R.layout.message_detailed;
            case "layout/safety_0":
                return com.zallerix.haoke.R.layout.safety;
            case "layout/offercoupon_0":
                return com.zallerix.haoke.R.layout.offercoupon;
            case "layout/usereditphone_0":
                return com.zallerix.haoke.R.layout.usereditphone;
            case "layout/registered_pass_0":
                return com.zallerix.haoke.R.layout.registered_pass;
            case "layout/registered_0":
                return com.zallerix.haoke.R.layout.registered;
            case "layout/member_integral_0":
                return com.zallerix.haoke.R.layout.member_integral;
            case "layout/home_web_0":
                return com.zallerix.haoke.R.layout.home_web;
            // activity_base resolves through com.zallerix.haoke.R even though its binding class,
            // ActivityBaseBinding, comes from com.zallerix.base.databinding. getDataBinder keys the
            // same layout on the imported haoke R, so both methods agree on the id, and changing
            // the package on one side only would break that agreement.
            case "layout/activity_base_0":
                return com.zallerix.haoke.R.layout.activity_base;
            case "layout/shopbuyorder_0":
                return com.zallerix.haoke.R.layout.shopbuyorder;
            case "layout/offerlist_0":
                return com.zallerix.haoke.R.layout.offerlist;
            case "layout/shopdetails_0":
                return com.zallerix.haoke.R.layout.shopdetails;
            case "layout/city_0":
                return com.zallerix.haoke.R.layout.city;
            case "layout/activity_home_0":
                return com.zallerix.haoke.R.layout.activity_home;
            case "layout/activity_main_0":
                return com.zallerix.haoke.R.layout.activity_main;
            // item is the one tag resolved through com.zallerix.base.R. getDataBinder uses the same
            // qualified constant, and changing either side alone would break the round trip from
            // tag to layout id to binding class.
            case "layout/item_0":
                return com.zallerix.base.R.layout.item;
            case "layout/recharge_all_0":
                return com.zallerix.haoke.R.layout.recharge_all;
            case "layout/shopcomment_0":
                return com.zallerix.haoke.R.layout.shopcomment;
            case "layout/text_0":
                return com.zallerix.haoke.R.layout.text;
            case "layout/user_0":
                return com.zallerix.haoke.R.layout.user;
            case "layout/message_change_0":
                return com.zallerix.haoke.R.layout.message_change;
            case "layout/launch_0":
                return com.zallerix.haoke.R.layout.launch;
            case "layout/set_0":
                return com.zallerix.haoke.R.layout.set;
            case "layout/opinion_success_0":
                return com.zallerix.haoke.R.layout.opinion_success;
            case "layout/mall_evaluation_0":
                return com.zallerix.haoke.R.layout.mall_evaluation;
            case "layout/noticel_list_0":
                return com.zallerix.haoke.R.layout.noticel_list;
            case "layout/integral_0":
                return com.zallerix.haoke.R.layout.integral;
            case "layout/reset_pay_pass_0":
                return com.zallerix.haoke.R.layout.reset_pay_pass;
            case "layout/shopcardprotocol_0":
                return com.zallerix.haoke.R.layout.shopcardprotocol;
            case "layout/set_opinion_0":
                return com.zallerix.haoke.R.layout.set_opinion;
            case "layout/set_notwork_success_0":
                return com.zallerix.haoke.R.layout.set_notwork_success;
            case "layout/shop_offer_0":
                return com.zallerix.haoke.R.layout.shop_offer;
            case "layout/member_list_item_0":
                return com.zallerix.haoke.R.layout.member_list_item;
            case "layout/login_pass_0":
                return com.zallerix.haoke.R.layout.login_pass;
            case "layout/home_class_0":
                return com.zallerix.haoke.R.layout.home_class;
            case "layout/userinvite_0":
                return com.zallerix.haoke.R.layout.userinvite;
            case "layout/recharge_0":
                return com.zallerix.haoke.R.layout.recharge;
            case "layout/member_code_0":
                return com.zallerix.haoke.R.layout.member_code;
            case "layout/shopofferdetails_0":
                return com.zallerix.haoke.R.layout.shopofferdetails;
            case "layout/set_news_0":
                return com.zallerix.haoke.R.layout.set_news;
            case "layout/womember_0":
                return com.zallerix.haoke.R.layout.womember;
            case "layout/terms_0":
                return com.zallerix.haoke.R.layout.terms;
            case "layout/member_list_0":
                return com.zallerix.haoke.R.layout.member_list;
            case "layout/on_wo_0":
                return com.zallerix.haoke.R.layout.on_wo;
            case "layout/wo_0":
                return com.zallerix.haoke.R.layout.wo;
            case "layout/order_0":
                return com.zallerix.haoke.R.layout.order;
            case "layout/wo_code_0":
                return com.zallerix.haoke.R.layout.wo_code;
            // default only breaks out of the switch; the shared return after it produces the
            // result for every unmatched tag.
            default:
                break;
        }
        // 0 is the not-found result for both null and unmatched tags. Android resource ids are
        // never 0, so a caller that forwards this value to getDataBinder reaches its default
        // branch and gets null.
        return 0;
    }

    /**
     * Translates a local bindable-property id into its name by indexing InnerBrLookup.sKeys. Only
     * ids that fall inside the array map to a name, and every other id returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Both bounds are checked so that a negative or too-large id returns null instead of
        // throwing ArrayIndexOutOfBoundsException. With the single-entry table, 0 maps to "_all",
        // while 1 and -1 both return null.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * Nested static holder for the id-to-name table. As a separate class, it is initialised on the
     * first use of sKeys rather than when the mapper itself loads.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the property id, and position 0 holds "_all", so any name this table
         * should resolve must sit at the position matching its id. The field is static but not
         * final, so every mapper instance shares the same array reference.
         */
        static String[] sKeys = new String[]{
            "_all"
        };
    }
}
