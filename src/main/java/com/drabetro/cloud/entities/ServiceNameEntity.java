/*
 * Groups ServiceListEntity entries under a heading so the service screen can show them section by
 * section.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 便民服务的一组：组名和组里的服务
 */
public class ServiceNameEntity {
    private String name;
    private List<ServiceListEntity> services;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ServiceListEntity> getServices() {
        return services;
    }

    public void setServices(List<ServiceListEntity> services) {
        this.services = services;
    }
}
