package com.lb.nearshop.http.method;

import com.lb.baselib.http.ApiMethodBase;
import com.lb.nearshop.http.ApiClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * Static wrappers over ApiClient.nearshopService: build the Observable, bind it to the caller's
 * lifecycle, then pass it with the observer to ApiSubscribe. ApiClient.init must have run before
 * any of these.
 */
public class ApiMethod extends ApiMethodBase {

    public static void getShopHomeGoods(Observer resultSubscriber, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getShopHomeGoods();
        // bindUntilEvent ends the stream when the provider emits the given event, so the observer
        // gets nothing after, for example, the screen is gone. Compose before subscribing or the
        // binding does not apply.
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable, resultSubscriber);
    }

    public static void getGoodsType(Observer resultSubscriber,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsType();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Same parameters as getGoodsByType but calls the Ps service method; page and pageSize pass
     * through unchanged with no range check here.
     */
    public static void getGoodsByTypePs(Observer resultSubscriber,String gtid, String k,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsByTypePs(gtid,k,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getGoodsByType(Observer resultSubscriber,String gtid, String k,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsByType(gtid,k,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Overloaded: this form sends only coId; the form taking puId calls the two-argument service
     * method.
     */
    public static void getGoodsDetail(Observer resultSubscriber,String coId, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsDetail(coId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getFirstReleaseGoods(Observer resultSubscriber,String k,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getFirstReleaseGoods(k);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getSaleGoods(Observer resultSubscriber,String k,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getSaleGoods(k,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getTopGoods(Observer resultSubscriber, String k,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getTopGoods(k);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getNewGoods(Observer resultSubscriber,String k,int page,int pageSize,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getNewGoods(k,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getProductTypeList(Observer resultSubscriber,String k,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getProductTypeList(k);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void browseProduct(Observer resultSubscriber, String coId, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.browseProduct(coId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getGoodsInfo(Observer resultSubscriber, String coId,String puId, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsInfo(coId,puId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Ps counterpart of getGoodsInfo; it sends only coId, with no puId.
     */
    public static void getGoodsInfoPs(Observer resultSubscriber, String coId, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsInfoPs(coId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Two-argument overload of getGoodsDetail; keep coId before puId to match the service
     * signature.
     */
    public static void getGoodsDetail(Observer resultSubscriber, String coId, String puId,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getGoodsDetail(coId,puId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void chooseColorAndSize(Observer resultSubscriber, String coId,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.chooseColorAndSize(coId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void chooseColorAndSizePs(Observer resultSubscriber, String coId,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.chooseColorAndSizePs(coId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getShopCart(Observer resultSubscriber, String memberCode, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getShopCart(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void searchGoodsByCondition(Observer resultSubscriber, String param, String shopCode,LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.searchGoodsByCondition(param,shopCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * The caller builds the request body; it is forwarded unchanged. The same holds for every
     * method taking a RequestBody.
     */
    public static void commitShopCart(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.commitShopCart(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getAddressList(Observer resultSubscriber, String memberCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getAddressList(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getDistrictInfo(Observer resultSubscriber, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getDistrictInfo();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void removeAddress(Observer resultSubscriber, String memberCode,String msId, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.removeAddress(memberCode,msId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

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

    public static void getUnReadMsgCount(Observer resultSubscriber, String memberCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getUnReadMsgCount(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getMessageTypeInfo(Observer resultSubscriber,  String memberCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getMessageTypeInfo(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getMessageByType(Observer resultSubscriber,  String memberCode, String type, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getMessageByType(memberCode,type);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void readUserMessage(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.readUserMessage(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void commitScoreOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.commitScoreOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * orderType, page and pageSize are forwarded as given; any paging bounds are left to the
     * server.
     */
    public static void getOrderList(Observer resultSubscriber, String memberCode,int orderType,int page,int pageSize, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getOrderList(memberCode,orderType,page,pageSize);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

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

    public static void payOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.payOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getUnpaidInfo(Observer resultSubscriber, String soId, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getUnpaidInfo(soId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * fromPage is forwarded unchanged with the order id; confirmChargeOrderPay below follows the
     * same shape for charge orders.
     */
    public static void confirmOrderPay(Observer resultSubscriber, String soId, int fromPage, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.confirmOrderPay(soId,fromPage);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void confirmChargeOrderPay(Observer resultSubscriber, String chargeOrderId, int fromPage, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.confirmChargeOrderPay(chargeOrderId,fromPage);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void operateOrder(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.operateOrder(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getOrderDetail(Observer resultSubscriber, String soId, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getOrderDetail(soId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getOrderDetailService(Observer resultSubscriber, String soId, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getOrderDetailService(soId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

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

    public static void getOrderAfterSaleInfo(Observer resultSubscriber, String soiId, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getOrderAfterSaleInfo(soiId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getGoodsItemByDetailCode(Observer resultSubscriber, String ocId, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getGoodsItemByDetailCode(ocId);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }
    public static void getReturnGoodsAddressInfo(Observer resultSubscriber, String shopCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getReturnGoodsAddressInfo(shopCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getExpressList(Observer resultSubscriber, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getExpressList();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }


    public static void getMemberAccountBalance(Observer resultSubscriber, String memberCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getMemberAccountBalance(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void commitCharge(Observer resultSubscriber,  @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.commitCharge(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getStoreList(Observer resultSubscriber, String memberCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getStoreList(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void deleteStore(Observer resultSubscriber, @Body RequestBody map, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.deleteStore(map);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void focusShop(Observer resultSubscriber, @Body RequestBody map, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.focusShop(map);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getGuiderInStoreByStaffCode(Observer resultSubscriber, String staffCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getGuiderInStoreByStaffCode(staffCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getStoreInfoByStoreCode(Observer resultSubscriber, String shopCode, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getStoreInfoByStoreCode(shopCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getQiniuToken(Observer resultSubscriber, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getQiniuToken();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void saveUserInfo(Observer resultSubscriber, @Body RequestBody param, LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.saveUserInfo(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getBanner(Observer resultSubscriber,String shopCode,LifecycleProvider provider, Object event){
        Observable observable = ApiClient.nearshopService.getBanner(shopCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * Not lifecycle-bound: the request runs to completion even if the caller goes away. The second
     * service argument is always "c".
     */
    public static void getAppVersion(Observer resultSubscriber, String appId) {
        Observable observable = ApiClient.nearshopService.getAppVersion(appId,"c");
        ApiSubscribe(observable,resultSubscriber);
    }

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

    public static void login(Observer resultSubscriber, @Body RequestBody param,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.login(param);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }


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

    public static void getVerifyCodeInPw(Observer resultSubscriber,  String memberPhone, String mphoneArea,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getVerifyCodeInPw(memberPhone,mphoneArea);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * The service is called with mphone before areaCode, the reverse of this method's own
     * parameter order; keep both in step if either signature changes.
     */
    public static void existPw(Observer resultSubscriber,  String areaCode, String mphone,String selfPwdLoad,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.existPw(mphone,areaCode,selfPwdLoad);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void existAppUser(Observer resultSubscriber, String appPhone,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.existAppUser(appPhone);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getVerifyCode(Observer resultSubscriber,  String memberPhone, String mphoneArea,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getVerifyCode(memberPhone,mphoneArea);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getUserInfo( Observer resultSubscriber, String memberCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getUserInfo(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void memberInOutInfo( Observer resultSubscriber, String memberCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.memberInOutInfo(memberCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getDenominList( Observer resultSubscriber, String grandCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getDenominList(grandCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getUserStaffBind( Observer resultSubscriber, String memberCode,String staffCode,LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getUserStaffBind(memberCode,staffCode);
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    /**
     * No arguments; any credentials come from the Authorization header that ParamInterceptor adds.
     */
    public static void refreshYXToken(Observer resultSubscriber, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.refreshYXToken();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }

    public static void getMemberCoupons(Observer resultSubscriber, LifecycleProvider provider, Object event) {
        Observable observable = ApiClient.nearshopService.getMemberCoupons();
        observable = observable.compose(provider.bindUntilEvent(event));
        ApiSubscribe(observable,resultSubscriber);
    }
}
