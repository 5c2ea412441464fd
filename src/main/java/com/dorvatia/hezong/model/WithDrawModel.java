/*
 * Response model for the withdraw index. It holds the star and money balances as strings plus a
 * status code telling which step the user is at, using the values noted on status.
 */
package com.dorvatia.hezong.model;

import com.dorvatia.hezong.base.BaseModel;

/**
 * /Withdraw/index/ 的应答
 */
public class WithDrawModel extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String star;
        private String money;
        /** "1" 绑定微信，"2" 手机验证，"3" 领取红包 */
        private String status;

        public String getStar() {
            return star;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
