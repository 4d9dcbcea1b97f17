/* Stand-in for the IRext decoder SDK status bean (not served by any registry): the air-conditioner state IRDecode encodes, plus the display texts and mode icon the panel shows. */
package net.irext.decode.sdk.bean;

import com.xierbazi.yaokongqi.R;

import net.irext.decode.sdk.utils.Constants;

import java.io.Serializable;

/**
 * Air-conditioner state. Codes follow net.irext.decode.sdk.utils.Constants: power on 0 / off 1,
 * mode 0..4 (cool, heat, auto, fan, dry), temperature 0..14 = 16..30 °C, wind speed 0..3
 * (auto, low, medium, high), wind direction and swing on 0 / off 1.
 */
public class ACStatus implements Serializable {

    private static final String[] MODES = {"制冷", "制热", "自动", "送风", "除湿"};
    private static final int[] MODE_ICONS = {R.drawable.ic_mode0, R.drawable.ic_mode1,
            R.drawable.ic_mode2, R.drawable.ic_mode3, R.drawable.ic_mode4};
    private static final String[] SPEEDS = {"自动", "低风", "中风", "高风"};

    private int acPower;
    private int acMode;
    private int acTemp;
    private int acWindSpeed;
    private int acWindDir;
    private int acWindSwing;
    private int acDisplay;
    private int acTimer;
    private int acSleep;

    public int getAcPower() {
        return acPower;
    }

    public void setAcPower(int acPower) {
        this.acPower = acPower;
    }

    public int getAcMode() {
        return acMode;
    }

    public void setAcMode(int acMode) {
        this.acMode = acMode;
    }

    public int getAcTemp() {
        return acTemp;
    }

    public void setAcTemp(int acTemp) {
        this.acTemp = acTemp;
    }

    public int getAcWindSpeed() {
        return acWindSpeed;
    }

    public void setAcWindSpeed(int acWindSpeed) {
        this.acWindSpeed = acWindSpeed;
    }

    public int getAcWindDir() {
        return acWindDir;
    }

    public void setAcWindDir(int acWindDir) {
        this.acWindDir = acWindDir;
    }

    public int getAcWindSwing() {
        return acWindSwing;
    }

    public void setAcWindSwing(int acWindSwing) {
        this.acWindSwing = acWindSwing;
    }

    public int getAcDisplay() {
        return acDisplay;
    }

    public void setAcDisplay(int acDisplay) {
        this.acDisplay = acDisplay;
    }

    public int getAcTimer() {
        return acTimer;
    }

    public void setAcTimer(int acTimer) {
        this.acTimer = acTimer;
    }

    public int getAcSleep() {
        return acSleep;
    }

    public void setAcSleep(int acSleep) {
        this.acSleep = acSleep;
    }

    /** Mode name, e.g. "制冷" for mode 0. */
    public String getModeString() {
        return MODES[Math.floorMod(acMode, MODES.length)];
    }

    /** Drawable of the current mode, ic_mode0..ic_mode4. */
    public int getModeIconRes() {
        return MODE_ICONS[Math.floorMod(acMode, MODE_ICONS.length)];
    }

    /** Wind speed name, e.g. "中风" for speed 2. */
    public String getWindSpeedString() {
        return SPEEDS[Math.floorMod(acWindSpeed, SPEEDS.length)];
    }

    /** Wind direction: "摆风" while on (0), "定向" otherwise. */
    public String getWindDirString() {
        return acWindDir == Constants.ACSwing.SWING_ON.getValue() ? "摆风" : "定向";
    }

    /** Temperature text, e.g. "25℃" for index 9. */
    public String getTemperatureString() {
        return (16 + acTemp) + "℃";
    }
}
