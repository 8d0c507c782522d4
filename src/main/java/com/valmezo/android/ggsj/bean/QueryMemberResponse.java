/*
 * Response listing the members found by a query, as parcelable contact entries.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

public class QueryMemberResponse extends BaseInfo {

    private List<MemberShipContactBean> contactDetail;

    public List<MemberShipContactBean> getContactDetail() {
        return contactDetail;
    }
}
