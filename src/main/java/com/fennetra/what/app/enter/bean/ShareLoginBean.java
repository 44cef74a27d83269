/*
 * Same fields and getters as LoginBean, under a distinct type.
 */
package com.fennetra.what.app.enter.bean;

public class ShareLoginBean extends LoginBean {
}
