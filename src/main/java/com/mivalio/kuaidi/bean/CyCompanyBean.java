package com.mivalio.kuaidi.bean;

/**
 * A frequently used company. MineFragment keeps a list of these; nothing fills it yet.
 */
public class CyCompanyBean {
}
