/* Stand-in for the IRext web API model (not served by any registry): one remote's index record (which binary, for which device). */
package net.irext.webapi.model;

import java.io.Serializable;

/**
 * Holds one remote's index record. In this stub only id, categoryId, brandId, cityCode,
 * operatorId, protocol, remote, remoteMap and subCate have getters. The names, their Taiwan
 * variants, status, priority, remoteNumber, binaryMd5, contributor and updateTime can be set but
 * not read back through a getter.
 */
public class RemoteIndex implements Serializable {

    private int id;
    private int categoryId;
    private String categoryName;
    private int brandId;
    private String brandName;
    private String cityCode;
    private String cityName;
    private String operatorId;
    private String operatorName;
    private String protocol;
    private String remote;
    private String remoteMap;
    private int status;
    private int subCate;
    private int priority;
    private String remoteNumber;
    private String operatorNameTw;
    private String categoryNameTw;
    private String brandNameTw;
    private String binaryMd5;
    private String contributor;
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRemote() {
        return remote;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getRemoteMap() {
        return remoteMap;
    }

    public void setRemoteMap(String remoteMap) {
        this.remoteMap = remoteMap;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubCate() {
        return subCate;
    }

    public void setSubCate(int subCate) {
        this.subCate = subCate;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRemoteNumber(String remoteNumber) {
        this.remoteNumber = remoteNumber;
    }

    public void setOperatorNameTw(String operatorNameTw) {
        this.operatorNameTw = operatorNameTw;
    }

    public void setCategoryNameTw(String categoryNameTw) {
        this.categoryNameTw = categoryNameTw;
    }

    public void setBrandNameTw(String brandNameTw) {
        this.brandNameTw = brandNameTw;
    }

    public void setBinaryMd5(String binaryMd5) {
        this.binaryMd5 = binaryMd5;
    }

    public void setContributor(String contributor) {
        this.contributor = contributor;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
