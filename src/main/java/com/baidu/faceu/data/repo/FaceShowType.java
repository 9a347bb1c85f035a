/*
 * Hands Gson the FaceShowData type through a TypeToken subclass and keeps the parser passed to it.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.FaceShowData;
import com.google.gson.reflect.TypeToken;

class FaceShowType extends TypeToken<FaceShowData>
{
    final FaceShowApi.FaceShowParser parser;

    FaceShowType(FaceShowApi.FaceShowParser faceshowparser)
    {
        super();
        parser = faceshowparser;
    }
}
