/*
 * Response handler for add-material requests that only logs the returned material and ignores
 * errors.
 */
package com.baidu.faceu.material;

import com.baidu.faceu.request.addmaterial.AddMaterialResponse;
import com.baidu.faceu.request.addmaterial.AddUserMaterialRequest;
import com.baidu.faceu.util.Logger;

class LoggingMaterialResponse implements AddUserMaterialRequest.MyResponse {

    @Override
    public void onResponse(AddMaterialResponse.AddedMaterial mAddedMaterial, String requestedId) {
        // The added material must be non-null here, because toString is called on it.
        Logger.info(MaterialUploader.TAG,"MyAddMaterialResponse onResponse :" + mAddedMaterial.toString());
    }

    @Override
    public void onError(String errorMessage) {
        
    }
}
