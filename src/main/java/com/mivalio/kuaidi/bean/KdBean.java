/*
 * Holds one express/query answer as a tree: status and msg, then a ResultBean with number, company
 * typename, logo and a list of ListBean steps. Each step holds a time and a status text. Every
 * class in the tree is Serializable, so the whole entry, including desc and select, can be written
 * by Java serialization as one object. A non-Serializable field added anywhere in the tree would
 * make that fail.
 */
package com.mivalio.kuaidi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One express/query answer. desc and select are the app's own: the user's note and the manage
 * mode selection, stored with the entry.
 */
public class KdBean implements Serializable {

    /**
     * The API's numeric outcome; ListBean.status below is the text of one tracking step, and the
     * two share only a name.
     */
    private int status;
    private String msg;
    private ResultBean result;
    private String desc;
    /**
     * Not set by the API answer, so it is false for each freshly parsed entry.
     */
    private boolean select;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class ResultBean implements Serializable {

        private String number;
        private String typename;
        private String logo;
        /**
         * Tracking steps, in the order the answer's JSON array lists them.
         */
        private List<ListBean> list;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String time;
            private String status;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
