/*
 * Holds one shared pair of design sizes and the measured screen size, which the scaling code reads
 * through getInstance. The screen is measured only in init, through ScreenSize.
 */
package android.support.v7.a;

import android.content.Context;
import android.support.v7.widget.b.ScreenSize;

public class DimensionConfig {
    private int designWidth;
    private int designHeight;

    private int screenWidth;
    private int screenHeight;

    private boolean useRealSize;

    /**
     * Built with enable() applied, so useRealSize is already true before any init call reads it.
     */
    private static DimensionConfig instance = new DimensionConfig().enable();

    private DimensionConfig(){
    }

    public static DimensionConfig getInstance(){
        return instance;
    }

    public DimensionConfig enable(){
        useRealSize = true;
        return this;
    }

    /**
     * Until this runs, all four getters return 0, which the scaling code treats as unset.
     */
    public void init(Context context, int designWidth, int designHeight){
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        int[] screenSize = ScreenSize.get(context, this.useRealSize);
        this.screenWidth = screenSize[0];
        this.screenHeight = screenSize[1];
    }

    public int getScreenWidth(){
        return screenWidth;
    }

    public int getScreenHeight(){
        return screenHeight;
    }

    public int getDesignWidth(){
        return designWidth;
    }

    public int getDesignHeight(){
        return designHeight;
    }
}
