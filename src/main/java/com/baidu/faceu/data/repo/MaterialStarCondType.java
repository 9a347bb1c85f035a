/*
 * Supplies MaterialStarData as a Gson type through a TypeToken subclass for
 * MaterialStarCondParser, and keeps that parser in a final field.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.MaterialStarData;
import com.google.gson.reflect.TypeToken;

class MaterialStarCondType extends TypeToken<MaterialStarData>
{
    final MaterialStarCondApi.MaterialStarCondParser parser;

    MaterialStarCondType(MaterialStarCondApi.MaterialStarCondParser materialstarcondparser)
    {
        super();
        parser = materialstarcondparser;
    }
}
