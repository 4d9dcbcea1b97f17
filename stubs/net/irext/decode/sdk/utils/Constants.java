/* Stand-in for the IRext decoder SDK constants (not served by any registry): the category, air-conditioner status and function codes the app passes to IRDecode. */
package net.irext.decode.sdk.utils;

/**
 * Codes shared by the app and the decoder stand-in; each enum exposes its code through getValue().
 */
public class Constants {

    /** Device categories, numbered as the app's category ids. */
    public enum CategoryID {
        AIR_CONDITIONER(1), TV(2), STB(3), NET_BOX(4), IPTV(5), DVD(6), FAN(7), PROJECTOR(8),
        STEREO(9), LIGHT(10), BSTB(11), CLEANING_ROBOT(12), AIR_CLEANER(13), DYSON(14);

        private final int value;

        CategoryID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ACPower {
        POWER_ON(0), POWER_OFF(1);

        private final int value;

        ACPower(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ACMode {
        MODE_COOL(0), MODE_HEAT(1), MODE_AUTO(2), MODE_FAN(3), MODE_DEHUMIDITY(4);

        private final int value;

        ACMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Temperature index 0..14 = 16..30 °C. */
    public enum ACTemperature {
        TEMP_16(0), TEMP_17(1), TEMP_18(2), TEMP_19(3), TEMP_20(4), TEMP_21(5), TEMP_22(6), TEMP_23(7),
        TEMP_24(8), TEMP_25(9), TEMP_26(10), TEMP_27(11), TEMP_28(12), TEMP_29(13), TEMP_30(14);

        private final int value;

        ACTemperature(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ACWindSpeed {
        SPEED_AUTO(0), SPEED_LOW(1), SPEED_MEDIUM(2), SPEED_HIGH(3);

        private final int value;

        ACWindSpeed(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ACSwing {
        SWING_ON(0), SWING_OFF(1);

        private final int value;

        ACSwing(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Air-conditioner functions passed to IRDecode.decodeBinary. */
    public enum ACFunction {
        FUNCTION_SWITCH_POWER(0), FUNCTION_CHANGE_MODE(1), FUNCTION_TEMPERATURE_UP(2),
        FUNCTION_TEMPERATURE_DOWN(3), FUNCTION_SWITCH_WIND_SPEED(4), FUNCTION_SWITCH_WIND_DIR(5),
        FUNCTION_SWITCH_SWING(6);

        private final int value;

        ACFunction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
