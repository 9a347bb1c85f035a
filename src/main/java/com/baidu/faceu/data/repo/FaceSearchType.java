/*
 * Carries the generic type ArrayList<FaceSearchEntity> to Gson, which a plain Class cannot
 * express, and keeps the parser that created it.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.FaceSearchEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FaceSearchType extends TypeToken<ArrayList<FaceSearchEntity>>
{
    final FaceSearchApi.FaceSearchParser parser;

    FaceSearchType(FaceSearchApi.FaceSearchParser facesearchparser)
    {
        super();
        parser = facesearchparser;
    }
}
