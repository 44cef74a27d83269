/*
 * Adds nothing to UpDateBean; it is the same reply shape under another type.
 */
package com.fennetra.what.app.enter.bean;

public class UpdateApkBean extends UpDateBean {
}
