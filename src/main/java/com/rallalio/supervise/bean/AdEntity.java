/*
 * Plain data holder with a numeric type, a url string and an image string.
 */
package com.rallalio.supervise.bean;

public class AdEntity {
    public int type;
    public String url;
    public String image;
}
