/*
 * Holds the member-level settings for the whole app in one shared instance. It answers which
 * member levels still lack an open-card or birthday coupon, and it keeps the coupon lists up to
 * date. setMemberLevelsSettingInfo must be called with a non-null value before any query or update
 * method, since they all read the held settings directly. clearData drops the settings. In the
 * query methods, from == 0 limits the candidates to levels whose visible flag is 1, and any other
 * value takes every level. ticketType 0 selects the open-card coupons and any other value selects
 * the birthday coupons.
 */
package com.valmezo.android.ggsj.helper;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberSettingManage {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static MemberSettingManage ourInstance = new MemberSettingManage();
    private MemberLevelsSettingInfo memberLevelsSettingInfo;


    public static MemberSettingManage getInstance() {
        return ourInstance;
    }

    public MemberLevelsSettingInfo getMemberLevelsSettingInfo() {
        return memberLevelsSettingInfo;
    }

    public void setMemberLevelsSettingInfo(MemberLevelsSettingInfo memberLevelsSettingInfo) {
        this.memberLevelsSettingInfo = memberLevelsSettingInfo;
    }

    public void clearData() {
        memberLevelsSettingInfo = null;
    }

    /**
     * Returns the candidate levels whose ids appear in no coupon of the chosen type. With
     * candidates A, B and C, and coupons covering A and C, the result is [B]. If the coupon list
     * is null or empty, every candidate is returned.
     */
    public List<MemberLevelInfo> getMemberNotSetTheCoupon(int ticketType, int from) {
        List<MemberLevelInfo> levelInfos = new ArrayList<>();
        if (from == 0) {
            for(MemberLevelInfo info: memberLevelsSettingInfo.getMemberLevel()) {
                if(info.getVisible() == 1) {
                    levelInfos.add(info);
                }
            }
        } else {
            levelInfos.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<MemberTicketInfo> coupons;
        if (ticketType == 0) {
            coupons = memberLevelsSettingInfo.getOpenCardCoupon();
        } else {
            coupons = memberLevelsSettingInfo.getBirthdayCoupon();
        }
        if (coupons == null || coupons.size() == 0) {
            return levelInfos;
        } else {
            List<String> allOpenCardCouopnLevels = new ArrayList<>();
            for (MemberTicketInfo ticketInfo: coupons) {
                allOpenCardCouopnLevels.addAll(ticketInfo.getLevelIds());
            }
            List<MemberLevelInfo> memberLevelInfos = new ArrayList<>();
            for (MemberLevelInfo memberLevelInfo : levelInfos) {
                if(!allOpenCardCouopnLevels.contains(memberLevelInfo.getLevelId())) {
                    memberLevelInfos.add(memberLevelInfo);
                }
            }
            return memberLevelInfos;
        }
    }

    /**
     * Works like getMemberNotSetTheCoupon, except that levels listed in ids are kept even when a
     * coupon already covers them. With ids [A], candidates A, B and C, and coupons covering A and
     * C, the result is [A, B].
     */
    public List<MemberLevelInfo> getMemberNotSetTheCouponAndHasSelectd(int ticketType, int from, List<String> ids) {
        List<MemberLevelInfo> levelInfos = new ArrayList<>();
        if (from == 0) {
            for(MemberLevelInfo info: memberLevelsSettingInfo.getMemberLevel()) {
                if(info.getVisible() == 1) {
                    levelInfos.add(info);
                }
            }
        } else {
            levelInfos.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<MemberTicketInfo> coupons;
        if (ticketType == 0) {
            coupons = memberLevelsSettingInfo.getOpenCardCoupon();
        } else {
            coupons = memberLevelsSettingInfo.getBirthdayCoupon();
        }
        if (coupons == null || coupons.size() == 0) {
            return levelInfos;
        } else {
            List<String> allOpenCardCouopnLevels = new ArrayList<>();
            for (MemberTicketInfo ticketInfo: coupons) {
                allOpenCardCouopnLevels.addAll(ticketInfo.getLevelIds());
            }
            List<MemberLevelInfo> memberLevelInfos = new ArrayList<>();
            for (MemberLevelInfo memberLevelInfo : levelInfos) {
                // A level is dropped only when it is both unselected and covered by a coupon.
                if(!ids.contains(memberLevelInfo.getLevelId())) {
                    if (allOpenCardCouopnLevels.contains(memberLevelInfo.getLevelId())) {
                        continue;
                    }
                }
                memberLevelInfos.add(memberLevelInfo);
            }
            return memberLevelInfos;
        }
    }

    /**
     * Returns true as soon as one candidate level has no birthday coupon. It returns false when
     * every candidate is covered or when there are no candidates at all.
     */
    public boolean isMemberNoGiveTicketBirthday(int from) {
        List<MemberLevelInfo> levelInfos = new ArrayList<>();
        if (from == 0) {
            for(MemberLevelInfo info: memberLevelsSettingInfo.getMemberLevel()) {
                if(info.getVisible() == 1) {
                    levelInfos.add(info);
                }
            }
        } else {
            levelInfos.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<String> allOpenCardCouopnLevels = new ArrayList<>();
        if (memberLevelsSettingInfo.getBirthdayCoupon() != null && memberLevelsSettingInfo.getBirthdayCoupon().size() > 0) {
            for (MemberTicketInfo ticketInfo: memberLevelsSettingInfo.getBirthdayCoupon()) {
                allOpenCardCouopnLevels.addAll(ticketInfo.getLevelIds());
            }
        }
        for (MemberLevelInfo memberLevelInfo : levelInfos) {
            if(!allOpenCardCouopnLevels.contains(memberLevelInfo.getLevelId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isMemberNoGiveTicketBirthday, but made against the open-card coupon list.
     */
    public boolean isMemberNoGiveTicketOpenCard(int from) {
        List<MemberLevelInfo> levelInfos = new ArrayList<>();
        if (from == 0) {
            for(MemberLevelInfo info: memberLevelsSettingInfo.getMemberLevel()) {
                if(info.getVisible() == 1) {
                    levelInfos.add(info);
                }
            }
        } else {
            levelInfos.addAll(memberLevelsSettingInfo.getMemberLevel());
        }
        List<String> allOpenCardCouopnLevels = new ArrayList<>();
        if (memberLevelsSettingInfo.getOpenCardCoupon() != null && memberLevelsSettingInfo.getOpenCardCoupon().size() > 0) {
            for (MemberTicketInfo ticketInfo: memberLevelsSettingInfo.getOpenCardCoupon()) {
                allOpenCardCouopnLevels.addAll(ticketInfo.getLevelIds());
            }
        }
        for (MemberLevelInfo memberLevelInfo : levelInfos) {
            if(!allOpenCardCouopnLevels.contains(memberLevelInfo.getLevelId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result order follows ids. Each id adds at most its first matching level, ids with no match
     * add nothing, and a repeated id adds the same level again.
     */
    public List<MemberLevelInfo> getMemberLevelInfosByIds(List<String> ids) {
        List<MemberLevelInfo> memberLevelInfoList  = new ArrayList<>();
        for(String id: ids) {
            for (MemberLevelInfo levelInfo :memberLevelsSettingInfo.getMemberLevel()) {
                // Levels with an empty id are skipped, so they can never match any id.
                if(!TextUtils.isEmpty(levelInfo.getLevelId())) {
                    if (levelInfo.getLevelId().equals(id)) {
                        memberLevelInfoList.add(levelInfo);
                        break;
                    }
                }
            }
        }
        return memberLevelInfoList;
    }

    /**
     * Replaces the coupon that has the same couponRuleId, or adds the coupon when none matches.
     * The new entry always goes to the end of the list. If the selected list is null, nothing
     * changes.
     */
    public void updateMemberTicketInfo(MemberTicketInfo memberTicketInfo, int ticketType) {
        Iterator<MemberTicketInfo> iterator = null;
        if (ticketType == 0) {
            if (memberLevelsSettingInfo.getOpenCardCoupon() != null) {
                iterator = memberLevelsSettingInfo.getOpenCardCoupon().iterator();
            }
        } else {
            if (memberLevelsSettingInfo.getBirthdayCoupon() != null) {
                iterator = memberLevelsSettingInfo.getBirthdayCoupon().iterator();
            }
        }
        if(iterator != null) {
            while(iterator.hasNext()) {
                MemberTicketInfo info = iterator.next();
                // Only the first match is removed, and stored coupons with an empty rule id are
                // never replaced.
                if(!TextUtils.isEmpty(info.getCouponRuleId()) && info.getCouponRuleId().equals(memberTicketInfo.getCouponRuleId())) {
                    iterator.remove();
                    break;
                }
            }
            if (ticketType == 0) {
                memberLevelsSettingInfo.getOpenCardCoupon().add(memberTicketInfo);
            } else {
                memberLevelsSettingInfo.getBirthdayCoupon().add(memberTicketInfo);
            }
        }
    }

    /**
     * Splits incoming coupons by returnCouponType: 2 goes to the open-card list, 3 goes to the
     * birthday list, and other types are dropped. Both stored lists are then replaced. A null or
     * empty input leaves the existing lists as they are.
     */
    public void formatAndUpdateMemberTicketData(List<MemberTicketInfo> memberTicketInfos) {
        if (memberTicketInfos != null && memberTicketInfos.size() != 0) {
            List<MemberTicketInfo> birthdayTicket = new ArrayList<>();
            List<MemberTicketInfo> openCardTicket = new ArrayList<>();
            for(MemberTicketInfo info: memberTicketInfos) {
                if (info.getReturnCouponType() == 2) {
                    openCardTicket.add(info);
                } else if (info.getReturnCouponType() == 3) {
                    birthdayTicket.add(info);
                }
            }
            memberLevelsSettingInfo.setBirthdayCoupon(birthdayTicket);
            memberLevelsSettingInfo.setOpenCardCoupon(openCardTicket);
        }
    }

}
