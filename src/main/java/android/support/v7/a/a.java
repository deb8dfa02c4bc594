package android.support.v7.a;

import android.content.Context;
import android.support.v7.widget.b.e;

public class a {
    private int paramA;
    private int paramB;

    private int first;
    private int second;

    private boolean flag;

    /**
     * Built with the flag set, and nothing here clears it, so init always passes true.
     */
    private static a instance = new a().enable();

    private a(){
    }

    public static a getInstance(){
        return instance;
    }

    public a enable(){
        flag = true;
        return this;
    }

    public void init(Context context, int paramA, int paramB){
        this.paramA = paramA;
        this.paramB = paramB;
        // Needs an array of at least two entries, else the indexing below throws.
        int[] first_second = e.a(context, this.flag);
        this.first = first_second[0];
        this.second = first_second[1];
    }

    public int getFirst(){
        return first;
    }

    public int getSecond(){
        return second;
    }

    public int getParamA(){
        return paramA;
    }

    public int getParamB(){
        return paramB;
    }
}
