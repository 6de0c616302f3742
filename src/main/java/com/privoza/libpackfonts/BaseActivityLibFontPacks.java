package com.privoza.libpackfonts;

import androidx.appcompat.app.AppCompatActivity;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import common.util.AppUtils;

/**
 * Base of the font-pack store: its server calls and the device info sent with them.
 */
public abstract class BaseActivityLibFontPacks extends AppCompatActivity {

    public ApiService getFontPacksService() {
        return RestClient.getInstance().getService();
    }

    public String getRequestParam() {
        return AppUtils.getDeviceInfo();
    }
}
