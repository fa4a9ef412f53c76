package com.lb.nearshop.http.service;

import com.lb.baselib.http.bean.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the app's server. Every path is relative, so it resolves against the
 * Retrofit base URL, which must end in "/". For example, "common/getUploadToken" lands one segment
 * below that base.
 */
public interface NearshopService{

    /**
     * 登录
     * @params json
     *    appUserCode 用户编号
     *    loginIpVal 登录设备，IP地址
     */
    @POST("loginAppUser")
    Observable<BaseResponse> login(@Body RequestBody json);


    /**
     * 获取手机验证码
     * @param verificationType
     *          验证码类型
     * @param mobileNum
     *          登录人手机号
     */
    @GET("sendVerificationCode")
    Observable<BaseResponse> getVerifyCode(@Query("verificationType") String verificationType,
                                           @Query("mobileNum") String mobileNum);

    /**
     * 获取app的最新版本
     * @param appType
     *          软件标识
     * @param terminalType
     *          手机类型
     */
    @GET("getCurrentVersion")
    Observable<BaseResponse> getAppVersion(@Query("appType") String appType,
                                           @Query("terminalType") String terminalType);

    /**
     * 获取个人中心的信息
     * @param appUserCode
     *          用户编码
     */
    @GET("getAppUserInfo")
    Observable<BaseResponse> getUserInfo(@Query("appUserCode") String appUserCode);

    /**
     * 获取会员卡的余额信息
     * @param memberCode
     *          会员卡编码
     */
    @GET("getMemberAccountBalance")
    Observable<BaseResponse> getMemberAccountBalance(@Query("memberCode") String memberCode);


    /**
     * 获取个人中心的轮转图，例如：nearShopBanner
     * @param adCode
     *          Banner的标识
     *          比如nearShopBanner是积分铺
     *          mineBanner是我的
     *          shopHomeBanner是门店
     */
    @GET("getAppAdByAdCode")
    Observable<BaseResponse> getBanner(@Query("adCode") String adCode);

    /**
     * 获取个人中心：门店
     * @param appUserCode
     *          用户的编号
     */
    @GET("getMemberStoreInfoList")
    Observable<BaseResponse> getStoreList(@Query("appUserCode") String appUserCode);

    /**
     * 获取个人中心：门店未读消息数
     * @param appUserCode
     *          用户的编号
     */
    @GET("getUnreadUserMessageCount")
    Observable<BaseResponse> getUnReadMsgCount(@Query("appUserCode") String appUserCode);

    /**
     *获取个人中心列表：门店消息类型
     * @param appUserCode
     *          用户的编号
     */
    @GET("getMessageCenterMsgList")
    Observable<BaseResponse> getMessageTypeInfo(@Query("appUserCode") String appUserCode);

    /**
     *获取会员代金券列表
     */
    @GET("getMemberCouponListByUser")
    Observable<BaseResponse> getMemberCoupons();

    /**
     *修改手机号
     * @params json
     *     modifyType 修改标识
     *     mobileNumOld 老手机号
     *     mobileNumNew 新手机号
     *     appUserCode   用户编码
     *     verificationCode 验证码
     */
    @POST("modifyAppUserMobileNum")
    Observable<BaseResponse> changePhoneNum(@Body RequestBody json);

    /**
     *绑定服务员
     *  json;
     *    appUserCode 用户编号
     *    staffCode 服务员编号
     *    remark 绑定备注
     *    bindingType 绑定标识
     */
    @POST("bindingUserStaff")
    Observable<BaseResponse> bindUserStaff(@Body RequestBody json);

    /**
     *获取绑定的服务员 GET方式
     *    storeCode 门店编号
     *    appUserCode 用户编号
     */
    @GET("getUserStaffBinding")
    Observable<BaseResponse> getUserStaffBind(@Query("storeCode") String storeCode,
                                           @Query("appUserCode") String  appUserCode);

    /**
     *获取级联的地址
     */
    @GET("getZoneList")
    Observable<BaseResponse> getDistrictInfo();

    /**
     *添加收货地址
     * @params json
     *    appUserCode 用户编号
     *    provinceCode 三级联动：省
     *    cityCode 三级联动：市
     *    districtCode 区级
     *    branchRoadCode 支线道路
     *    roadCode 主线道路
     *    receiptName 收货人
     *    mobileNum 手机号
     *    address 详细地址
     */
    @POST("addShippingAddress")
    Observable<BaseResponse> addAddress(@Body RequestBody json);


    /**
     *删除收货地址
     * @param appUserCode  用户编号
     * @param receiptInfoCode 所要删除的code
     */
    @GET("deleteShippingAddress")
    Observable<BaseResponse> removeAddress(@Query("appUserCode") String appUserCode,
                                           @Query("receiptInfoCode") String receiptInfoCode);


    /**
     *修改收货地址
     * @params json
     *      appUserCode 用户编号
     *      provinceCode 三级联动：省
     *      cityCode 三级联动：市
     *      districtCode 区级
     *      branchRoadCode 支线道路
     *      roadCode 主线道路
     *      receiptName 收货人
     *      mobileNum 手机号
     *      address 详细地址
     *      shippingAddressCode 目标code
     */

    @POST("editShippingAddress")
    Observable<BaseResponse> editAddress(@Body RequestBody json);

    /**
     *设置默认收货地址
     * @params json
     *      appUserCode 用户编号
     *      receiptInfoCode 所要设为默认地址的code
     *      isDefaultIs 默认地址标示
     */
    @POST("setDefaultShippingAddress")
    Observable<BaseResponse> setDefaultAddress(@Body RequestBody json);

    /**
     *提交反馈信息
     * @params json
     *     appUserCode 用户编号
     *     feedContent 意见内容
     *     imgAdd 上传图片
     */

    @POST("saveFeedback")
    Observable<BaseResponse> submitFeedback(@Body RequestBody json);

    /**
     *判断用户是否存在
     *   mobileNum 手机号
     */

    @GET("existsAppUser")
    Observable<BaseResponse> existAppUser(@Query("mobileNum") String mobileNum);

    /**
     *用户注册
     * json;
     *    userName 用户名
     *    mobileNum 手机号
     *    password 密码
     *    confirmPwd 确认密码
     *    verificationCode 验证码
     */

    @POST("registerOrPerfectPwd")
    Observable<BaseResponse> registerOrPerfectPw(@Body RequestBody json);

    /**
     *判断用户是否填过密码
     *   pwdType 密码类型(1)
     *   appUserCode 用户编号
     *   mobileNum 手机号
     */
    @GET("existsPwd")
    Observable<BaseResponse> existPw(@Query("pwdType") String pwdType,
                                           @Query("appUserCode") String  appUserCode,
                                           @Query("mobileNum") String  mobileNum);

    /**
     *设置密码
     *   pwdType 密码类型
     *   appUserCode 用户编号
     *   password 设置密码（底层已经过MD5加密）
     */
    @POST("setPwd")
    Observable<BaseResponse> setPw(@Body RequestBody json);


    /**
     *获取支付密码验证码
     *   appUserCode 用户编号
     *   pwdType 密码类型(1代表支付  2代表修改)
     */
    @GET("sendPwdVerificationCode")
    Observable<BaseResponse> getVerifyCodeInPw(@Query("appUserCode") String appUserCode,
                                             @Query("pwdType") String pwdType);

    /**
     * 获取七牛云上传token
     */

    @GET("common/getUploadToken")
    Observable<BaseResponse> getQiniuToken();

    /**
     * 修改个人中心
     */
    @POST("editAppUserInfo")
    Observable<BaseResponse> saveUserInfo(@Body RequestBody json);


    /**
     *修改登录密码
     * @params json
     *      loginPWD 旧密码(已进行过MD5加密)
     *      nlLoginPWD 新密码(已进行过MD5加密)
     *      appUserCode 用户编号
     */
    @POST("modifyPwd")
    Observable<BaseResponse> changePw(@Body RequestBody json);

    /**
     * 浏览商品
     *     productCode 商品编号
     */
    @GET("browseProduct")
    Observable<BaseResponse> browseProduct(@Query("productCode") String productCode);

    /**
     * 商品信息 （非积分店）
     * 商品信息 （新增门店标识）
     */
    @GET("getStoreProductInfo")
    Observable<BaseResponse> getGoodsInfo(@Query("productCode") String productCode,
                                          @Query("storeCode") String storeCode);

    /**
     * 商品信息 （积分）
     */
    @GET("getScoreProductInfoDetail")
    Observable<BaseResponse> getGoodsInfoPs(@Query("productCode") String productCode);

    /**
     * 门店商品详情
     */
    @GET("getStoreProductInfoDetail")
    Observable<BaseResponse> getGoodsDetail(@Query("productCode") String productCode,
                                            @Query("storeCode") String storeCode);
    /**
     * 积分商品详情
     */
    @GET("getScoreProductInfo")
    Observable<BaseResponse> getGoodsDetail(@Query("productCode") String productCode);

    /**
     * 查询商品的颜色和尺码信息
     */
    @GET("chooseColorClassification")
    Observable<BaseResponse> chooseColorAndSize(@Query("productCode") String productCode);

    /**
     * 查询积分商品的颜色和尺码信息
     */
    @GET("chooseScoreProductColorClassification")
    Observable<BaseResponse> chooseColorAndSizePs(@Query("productCode") String productCode);

    /**
     * 关注门店导购
     */

    @POST("followStoreStaff")
    Observable<BaseResponse> focusShop(@Body RequestBody json);

    /**
     * 删除会员门店
     */
    @POST("deleteMemberStore")
    Observable<BaseResponse> deleteStore(@Body RequestBody json);

    /**
     * 用户的收货地址列表
     */
    @GET("getShippingAddressList")
    Observable<BaseResponse> getAddressList(@Query("appUserCode") String appUserCode);

    /**
     * 获取首页的商品列表
     */
    @GET("getHomeProductList")
    Observable<BaseResponse> getShopHomeGoods();

    /**
     *获取所有商品类型
     */
    @GET("getProductType")
    Observable<BaseResponse> getGoodsType();

    /**
     * 获取商品列表
     * @param typeCode 商品类型
     * @param page 页码
     */
    @GET("getStoreProductListByTypeCode")
    Observable<BaseResponse> getGoodsByType(@Query("storeCode") String storeCode,
                                            @Query("typeCode") String typeCode,
                                            @Query("page") int page,
                                            @Query("rows") int rows);

    /**
     * 获取此品种的商品列表(积分)
     * @param typeCode 商品类型
     * @param page 页码
     */
    @GET("listProductByTypeCode")
    Observable<BaseResponse> getGoodsByTypePs(@Query("storeCode") String storeCode,
                                              @Query("typeCode") String typeCode,
                                              @Query("page") int page,
                                              @Query("rows") int rows);


    /**
     *更新购物车
     * json;
     *    appUserCode 用户编号
     *    shoppingCartInfoList 商品信息(JsonArray类型)
     *       productCode 商品编号
     *       productNum 商品数量
     *       productColor 商品颜色
     *       productSize 商品尺码
     *       storeCode 门店编号
     *       storeProductCode 门店商品编号
     */
    @POST("editShoppingCartProductList")
    Observable<BaseResponse> commitShopCart(@Body RequestBody json);

    /**
     *获取购物车列表
     * @param appUserCode 用户编号
     */
    @GET("getShoppingCartProductList")
    Observable<BaseResponse> getShopCart(@Query("appUserCode") String appUserCode);


    /**
     *提交积分订单
     * json;
     *     appUserCode ,
     *     userAddress 收货地址],
     *     receiptName 收货人],
     *     mobileNum 手机号],
     *     gameProductCode 游戏产品编码],
     *     gameProductNum   商品数量],
     *     goodsSpecification 商品规格],
     *     goodsColorCoding 商品的颜色],
     *     memberNum 会员卡号],
     *     memberTelephone 会员卡号手机],
     *     orderRemarks  备注],
     *     orderPayWay  付款方式],
     *     storeCode 门店编号]
     */
    @POST("commitTransScoreOrder")
    Observable<BaseResponse> commitScoreOrder(@Body RequestBody json);

    /**
     *提交非积分订单1
     * json;
     *     shoppingCartCodeList 购物车编码（JsonArray类型）
     *     shippingAddressCode 收货地址编码
     *     appUserCode 用户编号
     *     receiptInfoCode 配送方式
     *     couponUserCodes 优惠券
     *     storeCode 门店编码
     */

    @POST("confirmOrderInfo")
    Observable<BaseResponse> commitPriceOrder(@Body RequestBody json);
        /**
         * 提交非积分订单2
         * json;
         *     orderPrice 订单金额
         *     payCurrency 付款的货币类型（RMB、IC、JF)
          *     mailPrice 邮费
          *     couponPrice 优惠券价格
          *     couponCodeSer 优惠券编码
          *     storeCode 门店编号
          *     payWayVal 付款的方式
          *     attachData 处理update返回值
          *     userAddress 地址（为空）
         */
    @POST("commitOrder")
    Observable<BaseResponse> commitFinalOrder(@Body RequestBody json);


    /**
     *确认订单支付
     *payMode 支付方式
     *orderNum 订单号
     */
    @GET("confirmOrderPaid")
    Observable<BaseResponse> confirmOrderPay(@Query("orderNum") String orderNum,
                                             @Query("payMode") int payMode);

    /**
     *订单支付
     *payInfoJson;
     *  payCurrencyBig 大额支付类型
     *  bigAmtAmount 大额支付总额
     *  payPwdPlain 目标支付密码明文（会员卡支付时需输入）
     *  smallAmtAmount 小额支付总额（默认为零，因此可以不要）
     *  payCurrencySmall 小额支付类型（默认为零，因此可以不要）
     *  orderNum 目标订单号
     */
    @POST("payOrder")
    Observable<BaseResponse> payOrder(@Body RequestBody json);

    /**
     *查看会员卡账变详情
     *    memberCode 会员卡编码
     */
    @GET("getMemberInoutAccountDetailList")
    Observable<BaseResponse> memberInOutInfo(@Query("memberCode") String memberCode);


    /**
     *订单操作
     * json;
     *     orderOpWayVal 订单操作类型( 还可以有 deleteOrder(暂不处理) 等类型)
     *     orderNum 订单号
     */
    @POST("operateOrder")
    Observable<BaseResponse> operateOrder(@Body RequestBody json);


    /**
     *获取订单的详情
     *    orderNum 目标订单号
     */
    @GET("getUserOrderDetail")
    Observable<BaseResponse> getOrderDetail(@Query("orderNum") String orderNum);

    /**
     *获取服务订单的详情
     *    serviceOrderNum 目标订单号
     */

    @GET("getUserOrderDetail")
    Observable<BaseResponse> getOrderDetailService(@Query("serviceOrderNum") String serviceOrderNum);
    /**
     *获取订单列表
     *   appUserCode 用户编号
     *   orderStatus 订单类型(0：全部 ；1:未付款；2:待备货；3:待发货;4:待收货;5:待评论;6:已完成;7:已取消
     *   page 页码
     */
    @GET("getUserOrderInfoList")
    Observable<BaseResponse> getOrderList(@Query("appUserCode") String appUserCode,
                                          @Query("orderStatus") int orderStatus,
                                          @Query("page") int page,
                                          @Query("rows") int rows);

    /**
     *获取充值面额列表
     *   storeCode 门店编号
     */
    @GET("getRechargeDenominList")
    Observable<BaseResponse> getDenominList(@Query("storeCode") String storeCode);

    /**
     * 门店获取新品信息
     */
    @GET("getStoreSellNewProductList")
    Observable<BaseResponse> getNewGoods(@Query("storeCode") String storeCode,
                                         @Query("page") int page,
                                         @Query("rows") int rows);

    /**
     * 门店获取打折商品列表
     */
    @GET("getStoreDiscountProductList")
    Observable<BaseResponse> getSaleGoods(@Query("storeCode") String storeCode,
                                          @Query("page") int page,
                                          @Query("rows") int rows);

    /**
     *申请售后
     *json;
     *     appUserCode 用户编号
     *     orderNum 订单号
     *     orderAfterSaleType 售后标识
     *     storeProductCode 门店商品编号
     *     productNum 商品数量
     *     negotiatedPrice 问题描述
     *     returnRemark 申请备注
     *     afterSaleImgAdd 上传的图片
     */
    @POST("commitOrderAfterSaleApply")
    Observable<BaseResponse> applyAfterSale(@Body RequestBody json);

    /**
     *确认充值订单支付
     *rechargeOrderNum 充值订单号
     *payMode 支付方式
     */
    @GET("confirmMemRechargeOrderPaid")
    Observable<BaseResponse> confirmChargeOrderPay(@Query("rechargeOrderNum") String orderNum,
                                             @Query("payMode") int payMode);

    /**
     *提交售后订单
     *json;
     *     appUserCode String 用户编号
     *     orderNum 订单id
     *     orderDetailCode 订单详情编号
     *     expressCompanyCode 快递名称菜单编码
     *     orderAfterSaleExpressOrderNum 订单号(运单号)
     */
    @POST("commitOrderAfterSaleExpressInfo")
    Observable<BaseResponse> commitAfterSaleExpress(@Body RequestBody json);

    /**
     *获取所有的快递信息
     */
    @GET("getExpressCompanyList")
    Observable<BaseResponse> getExpressList();


    /**
     *获取商品Item详情
     */
    @GET("getOrderItemDetailByDetailCode")
    Observable<BaseResponse> getGoodsItemByDetailCode(@Query("orderDetailCode") String orderDetailCode);

    /**
     *获取售后信息
     */
    @GET("getBuyOrderAfterSaleInfo")
    Observable<BaseResponse> getOrderAfterSaleInfo(@Query("orderDetailCode") String orderDetailCode);

    /**
     *获取退货地址信息
     */
    @GET("getReturnGoodsAddressInfo")
    Observable<BaseResponse> getReturnGoodsAddressInfo(@Query("orderDetailCode") String orderDetailCode);

    /**
     *提交充值订单
     *json;
     * orderPrice 充值订单（清柜项购买时需要）
     * payPwdPlain 支付密码
     * payCurrency 支付类型
     * memberCode 会员卡编码
     */
    @POST("payMemRechargeOrder")
    Observable<BaseResponse> commitCharge(@Body RequestBody json);

    /**
     * 获取导购列表
     */
    @GET("getShopGuideListByStaffCode")
    Observable<BaseResponse> getGuiderInStoreByStaffCode(@Query("staffCode") String staffCode);

    /**
     * 查询商品
     */
    @GET("getStoreProductListBySearchCond")
    Observable<BaseResponse> searchGoodsByCondition(@Query("searchCond") String searchCondition,
                                            @Query("storeCode") String storeCode);

    /**
     * 刷新云信的token
     */

    @GET("refreshYxTokenByAppUser")
    Observable<BaseResponse> refreshYXToken();


    /**
     * 获取此门店的商品品种信息
     */

    @GET("getStoreProductTypeList")
    Observable<BaseResponse> getProductTypeList(@Query("storeCode") String storeCode);

    /**
     * 首次发布的商品
     */
    @GET("getFirstReleaseProductList")
    Observable<BaseResponse> getFirstReleaseGoods(@Query("storeCode") String storeCode);

    /**
     * 获取此首页的置顶商品(门店)
     */
    @GET("getStoreTopProductList")
    Observable<BaseResponse> getTopGoods(@Query("storeCode") String storeCode);

    /**
     * 获取门店的消息
     */
    @GET("getMsgListByMsgItemTypeCode")
    Observable<BaseResponse> getMessageByType(@Query("appUserCode") String appUserCode,
                                              @Query("msgItemTypeCode") String msgItemTypeCode);

    /**
     * 读取（关闭）用户消息
     */
    @POST("readUserMessage")
    Observable<BaseResponse> readUserMessage(@Body RequestBody json);

    /**
     * 根据门店编号获取门店信息服务接口
     */
    @GET("getStoreInfoByStoreCode")
    Observable<BaseResponse> getStoreInfoByStoreCode(@Query("storeCode") String storeCode);

    /**
     * 获取未支付订单的付款信息
     */
    @GET("getUnpaidOrderPayInfo")
    Observable<BaseResponse> getUnpaidInfo(@Query("orderNum") String orderNum);
}
