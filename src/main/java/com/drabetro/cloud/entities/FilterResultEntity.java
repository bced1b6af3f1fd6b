package com.drabetro.cloud.entities;

/**
 * 影视筛选的结果：ListsBean是结果里的一部影片（contentid是数字，PlayActivity按int读）
 */
public class FilterResultEntity {

    public static class ListsBean {
        /**
         * Unlike the string content ids in the other entities, this one is an int. The JSON value
         * must convert to a number.
         */
        private int contentid;
        private String title;
        private String thumb;
        private String pptvtype;
        /**
         * Score is kept as text, exactly as received.
         */
        private String score;

        public int getContentid() {
            return contentid;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getPptvtype() {
            return pptvtype;
        }

        public void setPptvtype(String pptvtype) {
            this.pptvtype = pptvtype;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
