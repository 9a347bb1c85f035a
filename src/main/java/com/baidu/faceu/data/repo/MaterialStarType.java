/*
 * Supplies MaterialStarData as a Gson type through a TypeToken subclass for MaterialStarParser,
 * and keeps that parser in a field.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.MaterialStarData;
import com.google.gson.reflect.TypeToken;

class MaterialStarType extends TypeToken<MaterialStarData>
{
    final MaterialStarApi.MaterialStarParser parser;

    MaterialStarType(MaterialStarApi.MaterialStarParser materialstarparser)
    {
        super();
        parser = materialstarparser;
    }
}
