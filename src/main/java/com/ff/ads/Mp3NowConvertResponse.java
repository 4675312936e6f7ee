package com.ff.ads;

import com.google.gson.annotations.SerializedName;

/**
 * The converter's answer to startConversion (Gson): status "ok" and the file's download link.
 */
public class Mp3NowConvertResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("dlink")
    private String dlink;

    public String getStatus() {
        return status;
    }

    public String getDlink() {
        return dlink;
    }
}
