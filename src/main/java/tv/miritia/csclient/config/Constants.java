package tv.miritia.csclient.config;

/**
 * 界面常量
 */
public class Constants {
    /**
     * Horizontal padding of a date tab, in dp. The date tabs of the audio player use the same 15 dp.
     */
    public static final int TAB_PADDING_H = 15;
}
