/* Stand-in for the IRext web API model (not served by any registry): a set-top box operator of one city. */
package net.irext.webapi.model;

import java.io.Serializable;

/**
 * Holds one set-top box operator. In this stub only operatorId and operatorName have getters; id,
 * city code, city name, status and the Taiwan name can be set but not read back.
 */
public class StbOperator implements Serializable {

    private int id;
    private String operatorId;
    private String operatorName;
    private String cityCode;
    private String cityName;
    private int status;
    private String operatorNameTw;

    public void setId(int id) {
        this.id = id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOperatorNameTw(String operatorNameTw) {
        this.operatorNameTw = operatorNameTw;
    }
}
