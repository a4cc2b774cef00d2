/*
 * Colour constants stored as packed ARGB ints; the DefaultLight set reuses the teal value as its
 * accent colour.
 */
package cn.drasavia.pro.scanner_phone.view;

public class MaterialColor {
    public static final int material_deep_teal_500 = 0xff009688;

    public static final class DefaultLight {
        public static final int colorPrimary = 0xffbdbdbd;
        public static final int colorPrimaryDark = 0xff757575;

        public static final int colorAccent = material_deep_teal_500;
        public static final int colorControlHighlight = 0x40000000;
    }
}
