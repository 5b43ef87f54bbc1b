/*
 * Integer state codes and string keys for the points module, declared in an interface so every
 * field is implicitly public, static and final and can serve as a compile-time constant, for
 * example as a switch case label. The groups reuse the same numbers, such as -1000 for the
 * all-values case and 1, 0 and -1 for passed, under review and rejected, so a code has meaning
 * only inside its own group.
 */
package com.rentavan.integral.common;

/**
 * @Description 积分模块，公共常量类
 */
public interface IntegralConstant {

    /**
     * Apply states span -2 to 3, and the all-states value -1000 lies well outside that span, so it
     * cannot clash with a real state.
     */
    int ACCEPT_APPLY_STATE_SHZ = 0;
    int ACCEPT_APPLY_STATE_DCD = 1;
    int ACCEPT_APPLY_STATE_CDZ = 2;
    int ACCEPT_APPLY_STATE_YWC = 3;
    int ACCEPT_APPLY_STATE_YCX = -2;
    int ACCEPT_APPLY_STATE_YJJ = -1;
    int ACCEPT_APPLY_STATE_ALL = -1000;

    /**
     *  消耗积分券使用商家的状态
     */
    int ACCEPT_MERCHANT_STATE_ALL = 100;

    /**
     *   券申请解锁状态
     */
    int LOCK_TICKET_STATE_ALL = -1000;

    /**
     *   待积分解锁商品页面隐藏、显示状态
     */
    int LOCK_STATE_VALUE = 0;
    int RENEWAL_STATE_VALUE = 1;      // 积分不足续费页面

    /**
     *   是否从积分不足页面跳转到激活、参团页面
     */
    String IS_RENEWAL_KEY = "isRenewalKey";
    String UNLOCK_TICKET_COUNT_KEY = "unlockTicketCount";


    /**
     *   锁定商品申请解锁操作标志
     */
    int LOCK_TICKET_ITEM_STATE_UNDER_REVIEW = 0;   // 审核中
    int LOCK_TICKET_ITEM_STATE_PASSED = 1;
    int LOCK_TICKET_ITEM_STATE_REJECTED = -1;

    String LOCK_TICKET_PAGE_TIPS_KEY = "lockTicketPageTips";     // 锁定商品的提示内容

    /**
     *    累计提交申请 - 当前申请的状态
     */
    int APPLY_EXCHANGE_STATE_ALL = -1000;
    int APPLY_EXCHANGE_STATE_UNDER_REVIEW = 0;     // 审核中
    int APPLY_EXCHANGE_STATE_PASSED = 1;           // 提现成功
    int APPLY_EXCHANGE_STATE_REJECTED = -1;        // 提现失败

    /**
     *    个人推广佣金申请兑换的状态
     */
    int COMMISSION_APPLY_STATE_UNDER_REVIEW = 1;     // 审核中
    int COMMISSION_APPLY_EXCHANGE_STATE_PASSED = 2;           // 提现成功
    int COMMISSION_APPLY_EXCHANGE_STATE_REJECTED = 3;        // 提现失败

    /**
     *   积分明细页面增减的状态
     */
    int INCREASE_INTEGRAL = 1;     // 增加积分
    int DECREASE_INTEGRAL = -1;    // 减少积分

    int STATIC_INTEGRAL = 1;     // 静态积分
    int DYNAMIC_INTEGRAL = 2;    // 动态积分

    /**
     *  进入积分来源的方式
     */
    String INTEGRAL_SOURCE_KEY = "integralSource";

    String INTEGRAL_TEAM_UID_KEY = "teamParentId";
    String INTEGRAL_TEAM_OBJECT_KEY = "teamParentObject";

}
