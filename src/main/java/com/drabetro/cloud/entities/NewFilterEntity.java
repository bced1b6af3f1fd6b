package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 影视筛选的一行：筛选类型和它的各个标签（flag为1的是选中的那个）
 */
public class NewFilterEntity {
    private String type;
    private List<FilterTitle> values;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FilterTitle> getValues() {
        return values;
    }

    public void setValues(List<FilterTitle> values) {
        this.values = values;
    }

    public static class FilterTitle {
        private String title;
        private String category;
        /**
         * Within a row, the tag with flag 1 is the current choice.
         */
        private int flag;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
