/*
 * Holds the parsed express/type answer: status and msg for the outcome and a list of ResultBean
 * rows. ResultBean orders itself by the upper-cased first character of letter, and
 * Collections.sort uses that order to group the list. The no-argument constructor and the setters
 * let fastjson build the beans from the answer.
 */
package com.mivalio.kuaidi.bean;

import java.util.List;

/**
 * The express/type answer: the companies, each with its section letter.
 */
public class CompanyBean {

    private int status;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Ordered by first letter, so that sorting puts each letter's companies together.
     */
    public static class ResultBean implements Comparable<ResultBean> {

        private String name;
        private String type;
        private String letter;
        private String tel;
        private String number;
        private String logo;

        /**
         * Used in JSON parsing, which creates each row empty and then calls the setters.
         */
        public ResultBean() {
        }

        /**
         * Lets code build a row directly, as the test helper does with only type set.
         */
        public ResultBean(String name, String type, String letter, String tel, String number, String logo) {
            this.name = name;
            this.type = type;
            this.letter = letter;
            this.tel = tel;
            this.number = number;
            this.logo = logo;
        }

        /**
         * Takes the first character of letter and upper-cases it, so "b" and "B" both give "B".
         * letter must hold at least one character, or substring throws.
         */
        public String getFirstLetter() {
            return letter.substring(0, 1).toUpperCase();
        }

        @Override
        public int compareTo(ResultBean other) {
            // Compares one-letter strings, so "A" sorts before "B". Rows with the same first
            // letter compare as equal, whatever their names.
            return getFirstLetter().compareTo(other.getFirstLetter());
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
