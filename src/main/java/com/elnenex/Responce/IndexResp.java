/*
 * Holds a parsed API reply whose "Response" value is a single JSON object, bound by Gson to one
 * IndexResponce.
 */
package com.elnenex.Responce;

import com.elnenex.entities.IndexResponce;
import com.google.gson.annotations.SerializedName;

public class IndexResp extends APIResponse {

    /**
     * An array in this place makes parsing fail.
     */
    @SerializedName("Response")
    private IndexResponce indexresp;

    public IndexResponce getIndexresp() {
        return indexresp;
    }

    public void setIndexresp(IndexResponce indexresp) {
        this.indexresp = indexresp;
    }
}
