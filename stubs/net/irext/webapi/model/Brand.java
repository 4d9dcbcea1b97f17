/* Stand-in for the IRext web API model (not served by any registry): a device brand of one category. */
package net.irext.webapi.model;

import java.io.Serializable;

/**
 * Holds one brand record, but in this stub only id and name have getters; the category, status,
 * update time, priority, English and Taiwan names and contributor can be set but not read back
 * through a getter.
 */
public class Brand implements Serializable {

    private int id;
    private String name;
    private int categoryId;
    private String categoryName;
    private int status;
    private String updateTime;
    private int priority;
    private String nameEn;
    private String nameTw;
    private String contributor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    public void setContributor(String contributor) {
        this.contributor = contributor;
    }
}
