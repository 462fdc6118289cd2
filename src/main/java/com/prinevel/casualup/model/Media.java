/*
 * Holds a sentence's media URLs in mp3, mp4 and flv formats.
 */
package com.prinevel.casualup.model;

public class Media {
    public String mp3;
    public String mp4;
    public String flv;
}
