/*
 * A speaker with a string id and a name.
 */
package com.prinevel.casualup.model;

public class Speaker {
    public String id;
    public String name;
}
