/*
 * A version code, a version name and a change message.
 */
package com.prinevel.casualup.model;

public class Version {
    public int versionCode;
    public String versionName;
    public String changeMsg;
}
