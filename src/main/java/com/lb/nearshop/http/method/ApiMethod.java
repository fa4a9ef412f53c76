/*
 * Static wrappers that turn each NearshopService call into a lifecycle-bound Rx stream and hand it
 * to the base class for subscription. Almost every method takes the same three steps: read the
 * service held in ApiClient's static field, compose it with the provider's bindUntilEvent so the
 * stream ends when that event arrives, and pass the result with the caller's observer to
 * ApiSubscribe. getAppVersion is the only method that skips the binding. Arguments are forwarded
 * unchanged and unchecked, and the class keeps no state of its own, so ApiClient.init must have
 * run before any method here is called.
 */
package com.lb.nearshop.http.method;

import com.lb.baselib.http.ApiMethodBase;
import com.lb.nearshop.http.ApiClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * Extending ApiMethodBase gives these static methods direct access to its ApiSubscribe; no
 * instance is needed, since every member is static.
 */
public class ApiMethod extends ApiMethodBase {

    /**
     * Takes no arguments; any per-user context reaches the server only through the headers that
     * ApiClient's interceptors add.
     */
    public static void getShopHomeGoods(Observer resultSubscriber, LifecycleProvider provider, Object event) {
        // nearshopService is read at call time, so it is null and throws NullPointerException here
        // until ApiClient.init has run; a later init also takes effect on the next call.
        Observable observable = ApiClient.nearshopService.getShopHomeGoods();
        // compose returns a new Observable rather than changing the old one, so the reassignment
        // is needed; without it the unbound stream would be subscribed and results could reach an
        // observer after the bound event.
        observable = observable.compose(provider.bindUntilEvent(event));
        // Observable and Observer are raw types, so nothing checks at compile time that
        // resultSubscriber can take the element type this service method emits.
        ApiSubscribe(observable, resultSubscriber);
    }

    /**
     * No store is passed, unlike getProductTypeList, which asks for the types of a given
     * storeCode.
     */
    public static void getGoodsType(Observer resultSubscriber,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsType();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Same parameters as getGoodsByType but a different service method; page and pageSize go
     * through as given, with no range check or base conversion in this layer.
     */
    public static void getGoodsByTypePs(Observer resultSubscriber,String storeCode, String typeCode,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsByTypePs(storeCode,typeCode,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Choosing between this and getGoodsByTypePs only picks the endpoint; their arguments are
     * identical and in the same order.
     */
    public static void getGoodsByType(Observer resultSubscriber,String storeCode, String typeCode,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsByType(storeCode,typeCode,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Overloaded: this form sends only productCode; the form taking storeCode calls the
     * two-argument service method.
     */
    public static void getGoodsDetail(Observer resultSubscriber,String productCode, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsDetail(productCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Takes only storeCode, with no page or pageSize, unlike getSaleGoods and getNewGoods.
     */
    public static void getFirstReleaseGoods(Observer resultSubscriber,String storeCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getFirstReleaseGoods(storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * storeCode, page and pageSize keep the same order in the service call; swapping the two ints
     * would compile but send the wrong paging values.
     */
    public static void getSaleGoods(Observer resultSubscriber,String storeCode,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getSaleGoods(storeCode,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Same shape as getFirstReleaseGoods: a single storeCode and no paging.
     */
    public static void getTopGoods(Observer resultSubscriber, String storeCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getTopGoods(storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Paged like getSaleGoods; the caller tracks which page to ask for next, since this class
     * keeps no paging state.
     */
    public static void getNewGoods(Observer resultSubscriber,String storeCode,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getNewGoods(storeCode,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * storeCode is not checked here; the request is sent with whatever value is given.
     */
    public static void getProductTypeList(Observer resultSubscriber,String storeCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getProductTypeList(storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Sends only productCode, with no storeCode or user code; nothing else is added beyond what
     * the interceptors attach.
     */
    public static void browseProduct(Observer resultSubscriber, String productCode, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.browseProduct(productCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * productCode comes before storeCode both here and in the service call; both are Strings, so a
     * swap would compile and go unnoticed.
     */
    public static void getGoodsInfo(Observer resultSubscriber, String productCode,String storeCode, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsInfo(productCode,storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Ps counterpart of getGoodsInfo; it sends only productCode, with no storeCode.
     */
    public static void getGoodsInfoPs(Observer resultSubscriber, String productCode, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsInfoPs(productCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Two-argument overload of getGoodsDetail; keep productCode before storeCode to match the
     * service signature.
     */
    public static void getGoodsDetail(Observer resultSubscriber, String productCode, String storeCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsDetail(productCode,storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Takes productCode alone; the Ps variant below has the identical argument and differs only in
     * the service method it calls.
     */
    public static void chooseColorAndSize(Observer resultSubscriber, String productCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.chooseColorAndSize(productCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Pairs with chooseColorAndSize the way getGoodsInfoPs pairs with getGoodsInfo, except that
     * both methods here take the same single argument.
     */
    public static void chooseColorAndSizePs(Observer resultSubscriber, String productCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.chooseColorAndSizePs(productCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * appUserCode travels as an argument, apart from the Authorization token that ParamInterceptor
     * adds from stored config; this method does not check that the two match.
     */
    public static void getShopCart(Observer resultSubscriber, String appUserCode, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getShopCart(appUserCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * param is forwarded untouched: no trimming, empty check or encoding happens in this layer.
     */
    public static void searchGoodsByCondition(Observer resultSubscriber, String param, String storeCode,LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.searchGoodsByCondition(param,storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * The caller builds the RequestBody, including its media type and content; this layer does not
     * serialize or inspect it.
     */
    public static void commitShopCart(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.commitShopCart(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Keyed by appUserCode like getShopCart; the list comes back through resultSubscriber.
     */
    public static void getAddressList(Observer resultSubscriber, String appUserCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getAddressList(appUserCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * No arguments; offline, the reply comes from the cache only if an earlier online call stored
     * it within the last seven days.
     */
    public static void getDistrictInfo(Observer resultSubscriber, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getDistrictInfo();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * appUserCode comes before receiptInfoCode in the service call; both are Strings, so keep the
     * order when editing.
     */
    public static void removeAddress(Observer resultSubscriber, String appUserCode,String receiptInfoCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.removeAddress(appUserCode,receiptInfoCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * addAddress, editAddress and setDefaultAddress share this shape and differ only in the
     * service method, so each body must match what its own service method expects.
     */
    public static void addAddress(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.addAddress(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void editAddress(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.editAddress(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void setDefaultAddress(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.setDefaultAddress(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Only appUserCode is sent; the count arrives in the observer once the request completes,
     * unless the bound event ends the stream first.
     */
    public static void getUnReadMsgCount(Observer resultSubscriber, String appUserCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getUnReadMsgCount(appUserCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Takes appUserCode only; getMessageByType adds msgItemTypeCode to narrow the request.
     */
    public static void getMessageTypeInfo(Observer resultSubscriber,  String appUserCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getMessageTypeInfo(appUserCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * appUserCode then msgItemTypeCode, matching the service call's order.
     */
    public static void getMessageByType(Observer resultSubscriber,  String appUserCode, String msgItemTypeCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getMessageByType(appUserCode,msgItemTypeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Takes a prebuilt body rather than separate codes, unlike the message fetch methods above.
     */
    public static void readUserMessage(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.readUserMessage(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * One of several order-submitting methods (score, price, final) that each take a caller-built
     * body and differ only in the service method called.
     */
    public static void commitScoreOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.commitScoreOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * orderStatus, page and pageSize are three adjacent ints passed in this order; the compiler
     * cannot catch a swap among them.
     */
    public static void getOrderList(Observer resultSubscriber, String appUserCode,int orderStatus,int page,int pageSize, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getOrderList(appUserCode,orderStatus,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * commitPriceOrder and commitFinalOrder sit between commitScoreOrder and payOrder in this
     * file, but nothing here enforces calling them in any order.
     */
    public static void commitPriceOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.commitPriceOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void commitFinalOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.commitFinalOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * payOrder sends a body, while confirmOrderPay below takes an order number and payMode as
     * plain arguments.
     */
    public static void payOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.payOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Keyed by orderNum alone, with no appUserCode.
     */
    public static void getUnpaidInfo(Observer resultSubscriber, String orderNum, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getUnpaidInfo(orderNum);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * payMode is forwarded unchanged with the order id; confirmChargeOrderPay below follows the
     * same shape for charge orders.
     */
    public static void confirmOrderPay(Observer resultSubscriber, String orderNum, int payMode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.confirmOrderPay(orderNum,payMode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void confirmChargeOrderPay(Observer resultSubscriber, String rechargeOrderNum, int payMode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.confirmChargeOrderPay(rechargeOrderNum,payMode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Body-based like payOrder; unlike getOrderDetail, it sends no order number as a separate
     * argument.
     */
    public static void operateOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.operateOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * getOrderDetail takes orderNum, while getOrderDetailService takes serviceOrderNum; the two
     * call different service methods.
     */
    public static void getOrderDetail(Observer resultSubscriber, String orderNum, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getOrderDetail(orderNum);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * serviceOrderNum is a separate key from orderNum; passing one where the other is expected
     * still compiles, as both are Strings.
     */
    public static void getOrderDetailService(Observer resultSubscriber, String serviceOrderNum, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getOrderDetailService(serviceOrderNum);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * applyAfterSale and commitAfterSaleExpress both take caller-built bodies and call separate
     * service methods.
     */
    public static void applyAfterSale(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.applyAfterSale(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void commitAfterSaleExpress(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.commitAfterSaleExpress(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * getOrderAfterSaleInfo, getGoodsItemByDetailCode and getReturnGoodsAddressInfo all take one
     * orderDetailCode and differ only in the service method.
     */
    public static void getOrderAfterSaleInfo(Observer resultSubscriber, String orderDetailCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getOrderAfterSaleInfo(orderDetailCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getGoodsItemByDetailCode(Observer resultSubscriber, String orderDetailCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getGoodsItemByDetailCode(orderDetailCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }
    public static void getReturnGoodsAddressInfo(Observer resultSubscriber, String orderDetailCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getReturnGoodsAddressInfo(orderDetailCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * No arguments, so every caller sends the same request.
     */
    public static void getExpressList(Observer resultSubscriber, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getExpressList();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }


    /**
     * Keyed by memberCode rather than appUserCode, like memberInOutInfo.
     */
    public static void getMemberAccountBalance(Observer resultSubscriber, String memberCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getMemberAccountBalance(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Sends a caller-built body; nothing here re-reads getMemberAccountBalance afterwards, so a
     * caller wanting the new balance must request it.
     */
    public static void commitCharge(Observer resultSubscriber,  @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.commitCharge(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Takes appUserCode; deleteStore and focusShop below take a body named json instead.
     */
    public static void getStoreList(Observer resultSubscriber, String appUserCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getStoreList(appUserCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * The body, named json here, is sent as the caller built it; this method does not check that
     * it holds JSON.
     */
    public static void deleteStore(Observer resultSubscriber, @Body RequestBody json, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.deleteStore(json);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void focusShop(Observer resultSubscriber, @Body RequestBody json, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.focusShop(json);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Looks up by staffCode, while getStoreInfoByStoreCode below looks up by storeCode.
     */
    public static void getGuiderInStoreByStaffCode(Observer resultSubscriber, String staffCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getGuiderInStoreByStaffCode(staffCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getStoreInfoByStoreCode(Observer resultSubscriber, String storeCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getStoreInfoByStoreCode(storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Takes no arguments; the token, if any, comes back in the reply and is not stored by this
     * class.
     */
    public static void getQiniuToken(Observer resultSubscriber, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getQiniuToken();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Profile changes go in a caller-built body; cached getUserInfo replies are not cleared here,
     * so an offline read may still return the earlier profile.
     */
    public static void saveUserInfo(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.saveUserInfo(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * adCode is the only argument; no storeCode is sent.
     */
    public static void getBanner(Observer resultSubscriber,String adCode,LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getBanner(adCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * The only method here without a LifecycleProvider or event, so it can be called where none is
     * at hand.
     */
    public static void getAppVersion(Observer resultSubscriber, String appId) {
        // The second service argument is always the literal "c"; callers cannot choose it.
        Observable observable = ApiClient.nearshopService.getAppVersion(appId,"c");
        // Subscribed with no bindUntilEvent, so the request runs to completion and reaches
        // resultSubscriber even after the caller's screen ends.
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * changePw, setPw and registerOrPerfectPw each send a caller-built body to their own service
     * method.
     */
    public static void changePw(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.changePw(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void registerOrPerfectPw(Observer resultSubscriber,@Body RequestBody param,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.registerOrPerfectPw(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * While no token is stored, ParamInterceptor sends this request without an Authorization
     * header.
     */
    public static void login(Observer resultSubscriber, @Body RequestBody param,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.login(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }


    /**
     * Takes only a caller-built body, with no separate phone number argument.
     */
    public static void changePhoneNum(Observer resultSubscriber, @Body RequestBody param,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.changePhoneNum(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void setPw(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.setPw(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * submitFeedback and bindUserStaff follow the same body-only shape.
     */
    public static void submitFeedback(Observer resultSubscriber,@Body RequestBody param,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.submitFeedback(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void bindUserStaff(Observer resultSubscriber, @Body RequestBody param,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.bindUserStaff(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * appUserCode precedes pwdType here and in the service call, unlike existPw, which swaps them.
     */
    public static void getVerifyCodeInPw(Observer resultSubscriber,  String appUserCode, String pwdType,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getVerifyCodeInPw(appUserCode,pwdType);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * The service is called with pwdType before appUserCode, the reverse of this method's own
     * parameter order; keep both in step if either signature changes.
     */
    public static void existPw(Observer resultSubscriber,  String appUserCode, String pwdType,String mobileNum,LifecycleProvider provider, Object event) {
        // mobileNum stays last in both orders.
        Observable observable = ApiClient.nearshopService.existPw(pwdType,appUserCode,mobileNum);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Sends mobileNum alone, with no appUserCode.
     */
    public static void existAppUser(Observer resultSubscriber, String mobileNum,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.existAppUser(mobileNum);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * verificationType comes before mobileNum; both are Strings, so a swap would still compile.
     */
    public static void getVerifyCode(Observer resultSubscriber,  String verificationType, String mobileNum,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getVerifyCode(verificationType,mobileNum);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Keyed by appUserCode; the Authorization header from ParamInterceptor goes along only when a
     * token is stored.
     */
    public static void getUserInfo( Observer resultSubscriber, String appUserCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getUserInfo(appUserCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void memberInOutInfo( Observer resultSubscriber, String memberCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.memberInOutInfo(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Keyed by storeCode alone, like getProductTypeList.
     */
    public static void getDenominList( Observer resultSubscriber, String storeCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getDenominList(storeCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * storeCode precedes appUserCode here, the reverse of removeAddress, where appUserCode comes
     * first.
     */
    public static void getUserStaffBind( Observer resultSubscriber, String storeCode,String appUserCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getUserStaffBind(storeCode,appUserCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * No arguments; if the bound event fires before the reply arrives, the stream is disposed and
     * the reply is dropped.
     */
    public static void refreshYXToken(Observer resultSubscriber, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.refreshYXToken();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * No user identifier is passed from this layer; the only per-user data it attaches is the
     * Authorization header that ParamInterceptor adds when a token is stored.
     */
    public static void getMemberCoupons(Observer resultSubscriber, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getMemberCoupons();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }
}
