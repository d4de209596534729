/*
 * Model of a splash configuration: a timestamp plus splash entries. Each entry has a picture, a
 * jump target, a display window and extra metadata.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.HashMap;
import java.util.List;

public class SplashBean {
    /**
     * A boxed Long, so it is null when absent; only toString reads it.
     */
    private Long timestamp;
    private List<SPlashItem> list;

    /**
     * The only public accessor on the outer class; neither field has a setter.
     */
    public List<SPlashItem> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "SplashContent{" +
                "timestamp=" + timestamp +
                ", list=" + list +
                '}';
    }


    /**
     * A non-static inner class, so plain Java code can create an item only through an enclosing
     * SplashBean.
     */
    public class SPlashItem {
        private String source;
        private String pic;
        private String jump_type;
        private String jump_id;
        /**
         * beginTime and expireTime are boxed, so unboxing a missing value throws
         * NullPointerException.
         */
        private Long beginTime;
        private Long expireTime;
        /**
         * Declared as HashMap rather than Map, so callers get and must pass that concrete type.
         */
        private HashMap<String,String> bdMeta;

        public HashMap<String, String> getBdMeta() {
            return bdMeta;
        }

        public Long getBeginTime() {
            return beginTime;
        }

        public Long getExpireTime() {
            return expireTime;
        }

        public String getJump_id() {
            return jump_id;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getPic() {
            return pic;
        }

        public String getSource() {
            return source;
        }

        public void setBdMeta(HashMap<String, String> bdMeta) {
            this.bdMeta = bdMeta;
        }

        public void setBeginTime(Long beginTime) {
            this.beginTime = beginTime;
        }

        public void setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
        }

        public void setJump_id(String jump_id) {
            this.jump_id = jump_id;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
