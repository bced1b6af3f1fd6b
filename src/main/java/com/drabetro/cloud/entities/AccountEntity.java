package com.drabetro.cloud.entities;

/**
 * 登录后CMS返回的会员账号
 */
public class AccountEntity {

    /**
     * This id is what AccountUtils.setAccountEntity saves as the logged-in member.
     */
    private String memberid;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
