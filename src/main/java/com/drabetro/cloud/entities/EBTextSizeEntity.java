package com.drabetro.cloud.entities;

/**
 * 文字大小改变的事件：TextSizeManager交给每个登记的列表的afterTextSizeChange
 */
public class EBTextSizeEntity {
}
