/*
 * Response model for the draw record list. The outer data holds the total money, a next_page
 * marker and one page of DrawRecordDetail rows, all kept as strings.
 */
package com.dorvatia.hezong.model;

import com.dorvatia.hezong.base.BaseModel;

import java.util.List;

/**
 * /Withdraw/list/ 的应答：领取总额与一页领取记录
 */
public class DrawRecordList extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * The total is kept as text, like each row's money, so any sum or comparison needs parsing
         * first.
         */
        private String money;
        private String next_page;
        private List<DrawRecordDetail> data;

        public String getMoney() {
            return money;
        }

        public String getNext_page() {
            return next_page;
        }

        public List<DrawRecordDetail> getData() {
            return data;
        }
    }

    public static class DrawRecordDetail {
        private String money;
        /** 秒 */
        private String time;

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
