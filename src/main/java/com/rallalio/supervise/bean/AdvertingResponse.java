/*
 * Read-only holder for an advertising answer: info carries a numeric type, three image strings and
 * a target url. There are no setters or constructor, so the values can only be filled in from
 * outside the class.
 */
package com.rallalio.supervise.bean;

public class AdvertingResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int type;
        private String image;
        private String image_banner;
        private String image_home;
        private String url;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }

        public String getUrl() {
            return url;
        }
    }
}
