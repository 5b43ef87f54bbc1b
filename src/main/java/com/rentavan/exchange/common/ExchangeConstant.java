/*
 * Groups shared string keys as implicitly public static final interface fields. They cover
 * event-bus names for the success and failure of the personal-info request, two refresh signals, a
 * list-type key, and key names for a team parent id and object.
 */
package com.rentavan.exchange.common;

public interface ExchangeConstant {

    String A_INTEGRAL_RECORD_LIST_TYPE = "A_INTEGRAL_RECORD_LIST_TYPE";

    String EVENT_BUS_SUCCESS_GET_PERSONAL_INFO_REQUEST = "success_get_personal_info_request";

    String EVENT_BUS_FAILURE_GET_PERSONAL_INFO_REQUEST = "failure_get_personal_info_request";

    String INTEGRAL_TEAM_UID_KEY = "teamParentId";

    String INTEGRAL_TEAM_OBJECT_KEY = "teamParentObject";

    String REFRESH_REBATE_A_DETAIL_DATA = "REFRESH_REBATE_A_DETAIL_DATA";

    String REFRESH_REBATE_B_DETAIL_DATA = "REFRESH_REBATE_B_DETAIL_DATA";
}
