package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 服务菜单（ServiceMenu持有，未读取其字段）
 */
public class MenuEntity implements Serializable {
}
