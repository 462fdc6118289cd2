/*
 * Holds an array of series and a last_id number.
 */
package com.prinevel.casualup.model;

public class SeriesList {
    public Series[] serieses;
    public int last_id;
}
