/*
 * Loads region data from the bundled assets file region_datas.json and maps it with Gson into a
 * RegionModel. The static loader takes its own Context, while the singleton instance separately
 * holds a Context set by init.
 */
package com.ralnelin.mmdplay.model.config;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * desc:   获取assets 中的资源
 */
public class AssetsHelper {

    private static final AssetsHelper ASSETS_HELPER = new AssetsHelper();

    private AssetsHelper() {
    }

    public static AssetsHelper getInstance(){
        return ASSETS_HELPER;
    }

    private Context context;
    public void init(Context context){
        this.context = context;
    }

    /**
     * Returns a default-constructed RegionModel when opening or parsing throws, so callers get an
     * object instead of an exception.
     */
    public static RegionModel setConfiguration(Context context) {
        RegionModel result = new RegionModel();

        try {
            InputStream open = context.getResources().getAssets().open("region_datas.json");

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));

            result = new Gson().fromJson(bufferedReader, RegionModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
